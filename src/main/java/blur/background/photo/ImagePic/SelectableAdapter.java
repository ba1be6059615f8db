/*
 * RecyclerView adapter for a row of ModeHolder items, each shown as an icon, a label and a
 * selection mark, with cell widths sharing the screen width. bindHolder installs a touch listener
 * for pressed colors and a click listener that updates selectedPosition, the expanded flag and the
 * listener, then requests rebinds that recolor rows from that state. TOGGLE items flip expanded,
 * COLLAPSE items clear it, and REPEATABLE items stay clickable while selected. updateSelection
 * separately marks every item whose mode matches selectedKind.
 */
package blur.background.photo.ImagePic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.ImagePic.BlurUtils.ModeHolder;
import blur.background.photo.ImagePic.BlurUtils.ModeHolder.Mode;
import blur.background.photo.R;

import java.util.List;

public
class SelectableAdapter extends RecyclerView.Adapter<SelectableAdapter.ItemHolder> {

    public interface ItemClickListener {
        void onItemClick(ModeHolder item);
    }

    private List<ModeHolder> items;
    private Context context;

    private ItemClickListener itemListener;

    /**
     * Together with toggleIndex, holds the positions of the last bound COLLAPSE and TOGGLE items
     * so a click on one can rebind the other; they keep their defaults 0 and 1 until such an item
     * is bound.
     */
    private int pinnedIndex = 0;
    private boolean visible = true;

    /**
     * Mode whose items show selectedMark; null shows none.
     */
    private Mode selectedKind;
    /**
     * Last clicked item and its holder, used by resetSelection to recolor that row;
     * selectedPosition is -1 while nothing is selected.
     */
    private ModeHolder selectedItem;
    private ItemHolder selectedHolder;
    private int selectedPosition = -1;

    private int toggleIndex = 1;
    /**
     * Set by clicking a TOGGLE item and cleared by a second TOGGLE click or a COLLAPSE click;
     * while set, the TOGGLE row is drawn highlighted.
     */
    private boolean expanded = false;
    /**
     * Label of the first REPEATABLE item; rows showing this text always get press colors, even
     * when selected.
     */
    private String nameLabel = "";

    public
    SelectableAdapter(Context pContext, List<ModeHolder> pItems) {
        this.context = pContext;
        this.items = pItems;

        // With no items or no context, nameLabel stays empty.
        if (items == null || context == null) return;

        // Remember the label of the first REPEATABLE item
        for (ModeHolder e : items) {
            if (e.getMode() != Mode.REPEATABLE) continue;

            // getSampling gives a string resource id, the same one bindHolder shows as the label,
            // so the touch handler can compare the two texts.
            nameLabel = context.getResources().getString(e.getSampling(684, 'l'));
            break;
        }
    }

    @Override
    public
    ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public
    void onBindViewHolder(ItemHolder holder, final int position) {
        bindHolder(holder, position);
    }

    @Override
    public
    int getItemCount() {
        // A null list shows an empty row instead of failing.
        if (items==null) return 0;
        return items.size();
    }

    public
    void setItemListener(char c, int i, final ItemClickListener pItemListener) {
        itemListener = pItemListener;
    }

    /**
     * Only the first non-null kind sticks: with kind A set, a call with B changes nothing, while a
     * call with null clears it; each change rebinds every row.
     */
    public
    void updateSelection(String pPathFile, boolean isSelect, Mode kind) {
        if (selectedKind==null) {
            selectedKind = kind;
            notifyDataSetChanged();
        }
        else {
            if (kind==null) {
                selectedKind = null;
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public
    int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Recolors the selected row white and forgets it unless it is a TOGGLE item; selectedPosition
     * is cleared in every case. The arguments do not influence the result.
     */
    public void resetSelection(float pX, int pY, double pZ, boolean pIsProject, String pActionId) {
        if (selectedItem != null && selectedHolder != null) {
            if (selectedItem.getMode() != Mode.TOGGLE) {
                selectedHolder.icon.setColorFilter(context.getResources().getColor(R.color.white));
                selectedHolder.label.setTextColor(context.getResources().getColor(R.color.white));
                selectedItem = null;
                selectedHolder = null;
            }
        }
        selectedPosition = -1;
    }

    /**
     * Views are looked up in createHolder, not in this constructor.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        public View container;
        public ImageView icon;
        public TextView label;
        public ImageView selectedMark;

        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

    public
    ItemHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.x_gn_nyjr_gtyytrgfw_anjb_gn_bi, parent, false);
        ItemHolder itemHolder = new ItemHolder(itemView);
        itemHolder.container = itemView.findViewById(R.id.i_gn_nyjr_wtty_gn_bi);
        itemHolder.label = itemView.findViewById(R.id.i_gn_nyjr_sfrj_gn_bi);
        itemHolder.icon = itemView.findViewById(R.id.i_gn_nyjr_nrflj_gn_bi);
        itemHolder.selectedMark = itemView.findViewById(R.id.i_gn_wjiutnsy_gn_bi);

        // At most six items share the screen width
        if (items.size()>=6) {
            // With six or more items each cell is a sixth of the screen; otherwise the screen is
            // split evenly, e.g. a 1080-pixel screen and four items give 270 each.
            int screenWidth = DisplayUtils.getScreenWidth('i', "m_screen0", context);
            itemView.getLayoutParams().width = (int) (screenWidth / 6.0F);
        }
        else {
            int screenWidth = DisplayUtils.getScreenWidth('i', "m_screen0", context);
            itemView.getLayoutParams().width = screenWidth / items.size();
        }
        return itemHolder;
    }

    public
    void bindHolder(final ItemHolder holder, final int position) {
        final ModeHolder item = items.get(position);
        // The mark follows selectedKind only; the highlight colors below follow selectedPosition
        // and expanded.
        if (selectedKind!=null && selectedKind==item.getMode()) holder.selectedMark.setVisibility(View.VISIBLE);
        else holder.selectedMark.setVisibility(View.GONE);

        switch (item.getMode()) {
            case COLLAPSE: pinnedIndex = position; break;
            case TOGGLE: toggleIndex = position; break;
            default: break;
        }

        holder.label.setText(item.getSampling(684, 'l'));

        // Touch only drives pressed colors; returning false leaves the event to the click
        // listener.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public
            boolean onTouch(View pView, MotionEvent pEvent) {
                String currentString = holder.label.getText().toString();

                // Pressed feedback, unless this item is already the selected one
                if (nameLabel.equalsIgnoreCase(currentString) || selectedPosition != position) {
                    // UP and CANCEL restore white, and a following click rebinds the row with its
                    // state colors.
                    if (pEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        holder.label.setTextColor(context.getResources().getColor(R.color.v_gn_uwjxxji_htqtw_gn_bi));
                        holder.icon.setColorFilter(context.getResources().getColor(R.color.v_gn_uwjxxji_htqtw_gn_bi));
                    } else if (pEvent.getAction() == MotionEvent.ACTION_UP) {
                        holder.label.setTextColor(context.getResources().getColor(R.color.white));
                        holder.icon.setColorFilter(context.getResources().getColor(R.color.white));
                    } else if (pEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        holder.label.setTextColor(context.getResources().getColor(R.color.white));
                        holder.icon.setColorFilter(context.getResources().getColor(R.color.white));
                    }
                }

                return false;
            }
        });

        // Expanded: COLLAPSE and REPEATABLE rows are white, while the TOGGLE row and the selected
        // row are highlighted.
        if (expanded) {
            if (items.get(position).getMode() == Mode.COLLAPSE) {
                holder.icon.setColorFilter(context.getResources().getColor(R.color.white));
                holder.label.setTextColor(context.getResources().getColor(R.color.white));
            }
            else if (items.get(position).getMode() == Mode.REPEATABLE) {
                holder.icon.setColorFilter(context.getResources().getColor(R.color.white));
                holder.label.setTextColor(context.getResources().getColor(R.color.white));
            }
            else {
                if (selectedPosition == position || items.get(position).getMode() == Mode.TOGGLE) {
                    holder.icon.setColorFilter(context.getResources().getColor(R.color.v_gn_uwjxxji_htqtw_gn_bi));
                    holder.label.setTextColor(context.getResources().getColor(R.color.v_gn_uwjxxji_htqtw_gn_bi));
                }
                else {
                    holder.icon.setColorFilter(context.getResources().getColor(R.color.white));
                    holder.label.setTextColor(context.getResources().getColor(R.color.white));
                }
            }
        }

        // Collapsed: TOGGLE and REPEATABLE rows are white, and only the selected row of another
        // mode is highlighted.
        if (!expanded) {
            if (items.get(position).getMode() == Mode.TOGGLE) {
                holder.icon.setColorFilter(context.getResources().getColor(R.color.white));
                holder.label.setTextColor(context.getResources().getColor(R.color.white));
            }
            else if (items.get(position).getMode() == Mode.REPEATABLE) {

                holder.icon.setColorFilter(context.getResources().getColor(R.color.white));
                holder.label.setTextColor(context.getResources().getColor(R.color.white));
            }
            else if (selectedPosition == position) {
                holder.icon.setColorFilter(context.getResources().getColor(R.color.v_gn_uwjxxji_htqtw_gn_bi));
                holder.label.setTextColor(context.getResources().getColor(R.color.v_gn_uwjxxji_htqtw_gn_bi));
            }
            else {
                holder.icon.setColorFilter(context.getResources().getColor(R.color.white));
                holder.label.setTextColor(context.getResources().getColor(R.color.white));
            }
        }

        // getRadius gives the drawable resource id for this item's icon.
        holder.icon.setImageResource(item.getRadius('t', 744));

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                // Clicking the already selected row does nothing, except for REPEATABLE and TOGGLE
                // items, which act on every click.
                if (selectedPosition==position && (items.get(position).getMode()!=Mode.REPEATABLE && items.get(position).getMode()!=Mode.TOGGLE)) return;

                // Turning expanded on rebinds the COLLAPSE row so it drops its highlight.
                if(items.get(position).getMode() == Mode.TOGGLE) {
                    if (expanded) expanded = false;
                    else {
                        expanded = true;
                        notifyItemChanged(pinnedIndex, Integer.valueOf(0));
                    }
                }
                else if(items.get(position).getMode() == Mode.COLLAPSE) {
                    // COLLAPSE always ends expanded and rebinds the TOGGLE row so it turns white.
                    expanded = false;
                    notifyItemChanged(toggleIndex, Integer.valueOf(0));
                }

                selectedItem = item;
                selectedHolder = holder;

                // Old and new rows are both rebound so the highlight moves; with no payload-aware
                // bind override, the payload still leads to the full bindHolder.
                int prevSelected = selectedPosition;
                selectedPosition = position;

                notifyItemChanged(prevSelected, Integer.valueOf(0));
                notifyItemChanged(position, Integer.valueOf(0));

                // The listener gets the clicked item after selection and expanded are updated.
                if (itemListener != null) itemListener.onItemClick(items.get(position));
            }
        });
    }

}
