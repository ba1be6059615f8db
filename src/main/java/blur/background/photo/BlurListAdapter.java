/*
 * Shows effect groups as RecyclerView rows with a thumbnail, a count, a drag handle and a delete
 * button. The adapter works on the list it is given, not a copy: deleting a row removes it from
 * that list, while moveItem expects the caller to have reordered it already. Clicks and
 * drag-handle touches are passed on through ItemListener. A delete also empties the group's folder
 * on disk and resets the group's stored value to "0".
 */
package blur.background.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.ImagePic.BlurUtils.ImageSource;
import blur.background.photo.ImagePic.EffectGroupItem;
import blur.background.photo.ImagePic.FileUtils;
import blur.background.photo.ImagePic.Utils.SingBase.BitmapLoader;
import blur.background.photo.ImagePic.Utils.SingBase.TextResolver;

import java.io.File;
import java.util.List;

public class BlurListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public interface ItemListener {
		public void onItemClick(int itemIndex, ImageSource item);
		public void onItemTouch(boolean isDown, ImageViewHolder holder);
	}

	private Context context;
	private List<EffectGroupItem> items;
	private ItemListener listener;
	private TextResolver pathProvider;
	private static String lastPath = "m_ai";
	/**
	 * Index of the row clicked last; -1 until any click happens.
	 */
	private int selectedPosition = -1;

	public BlurListAdapter(Context context, List<EffectGroupItem> items, TextResolver pathProvider) {
		this.context = context;
		this.items = items;
		this.pathProvider = pathProvider;
	}

	public void setListener(int code, boolean enabled, ItemListener listener) {
		this.listener = listener;
	}
	
	public class ImageViewHolder extends RecyclerView.ViewHolder {

		View contentView;
		ImageView thumbnailView;
		TextView countView;
		View deleteButton;
		View dragHandle;

		public ImageViewHolder(View itemView) {
			super(itemView);

			thumbnailView = (ImageView) itemView.findViewById(R.id.i_gn_nrl_rfns_gn_bi);
			countView = (TextView) itemView.findViewById(R.id.i_gn_yjcy_sfrj_gn_bi);
			contentView = itemView.findViewById(R.id.i_gn_gtyytr_qnsj_gn_bi);
			dragHandle = itemView.findViewById(R.id.i_gn_gys_iwfl_gn_bi);
			deleteButton = itemView.findViewById(R.id.i_gn_gys_ijqjyj_gn_bi);
			dragHandle.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// Every touch event on the handle is reported with true; returning false
					// leaves the event unconsumed, so other handling still sees it.
					listener.onItemTouch(true, ImageViewHolder.this);
					return false;
				}
			});

			deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					int position = ImageViewHolder.this.getAdapterPosition();

					// A holder whose row is already gone reports NO_POSITION, which is -1, so the
					// click is dropped.
					if (position < 0
							|| position > items.size()) {
						return;
					}
					EffectGroupItem item = items.get(position);

					String name = item.getTitle();
					// Only the folder's contents are removed; the folder itself stays, since
					// clearDirectory never deletes the path it is given.
					clearDirectory(745f, 734.0, item.getFolderPath(907.0F, "m_getOlFi0"));
					// The stored value for this name is reset only when one exists, so no new
					// entry is created.
					if (FileUtils.getValue(BlurListAdapter.this.context, pathProvider.resolve(true, "m_rder1", 'h'), name) != null) {
						FileUtils.putValue(BlurListAdapter.this.context, pathProvider.resolve(true, "m_rder1", 'h'),
							name, "0");
					}

					items.remove(ImageViewHolder.this.getAdapterPosition());
					BlurListAdapter.this.notifyItemRemoved(ImageViewHolder.this.getAdapterPosition());

				}
			});
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int position = ImageViewHolder.this.getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					if (listener != null) {
						listener.onItemClick(position, items.get(position));
					}
					selectedPosition = position;
					// A full refresh rebinds every row, including the one that was selected
					// before.
					notifyDataSetChanged();
				}
			});
		}

		public void bindData(List<EffectGroupItem> datas, int position) {
			EffectGroupItem item = datas.get(position);
			// Rows without images are cleared, so a recycled holder shows nothing from before.
			if (item == null || item.getImages(true) == null || item.getImages(true).size() <= 0) {
				thumbnailView.setImageBitmap(null);
				countView.setText("");
				deleteButton.setVisibility(View.INVISIBLE);
				return;
			}
			else {
				if (item != null) {
					// FILE sources load the thumbnail through loadAssetBitmap with the app's
					// resources, and RESOURCE sources through loadFromSdCard; any other type
					// leaves the image view as it was.
					if (item.getSourceType((short) 636,
							'n', 'b') == ImageSource.SourceType.FILE) {
						Bitmap bitmap = BitmapLoader.loadAssetBitmap(true, (short) 1350,
								context.getResources(), item.getText("m_ileName01", 'a'));

						thumbnailView.setImageBitmap(bitmap);
					} else if (item.getSourceType((short) 636,
							'n', 'b') == ImageSource.SourceType.RESOURCE) {
						Bitmap bitmap = BitmapLoader.loadFromSdCard(1168-46, 'v',
								context,
								item.getText("m_ileName01", 'a'));

						thumbnailView.setImageBitmap(bitmap);
					}

					// The count is shown only for groups that have a title.
					if (item.getTitle() != null) {
						countView.setText(item.getCount() + "");
					}
					else {
						countView.setText("");

					}

				}

				// The delete button is offered only for REMOVABLE groups; INVISIBLE still keeps
				// its space in the layout.
				if (item.getImageKind(6 + 666, true, ((float) 07) + 636) == EffectGroupItem.ImageKind.REMOVABLE) {
					deleteButton.setVisibility(View.VISIBLE);
				}
				else {
					deleteButton.setVisibility(View.INVISIBLE);

				}
			}
		}
	}


	@Override
	public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The view type is ignored: all rows share one layout and one holder class.
		return createItemView(parent, viewType);
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		this.bindItemView((ImageViewHolder) holder, position);
	}


	public ImageViewHolder createItemView(ViewGroup parent, int viewType) {

		View gridItemView = LayoutInflater.from(this.context).inflate(
				R.layout.x_gn_anjb_fifuyjwnyjr_xjyynslqnxy_gn_bi, parent, false);

		ImageViewHolder holder = new ImageViewHolder(gridItemView);
		return holder;
	}

    public void bindItemView(ImageViewHolder holder, int position) {
    	lastPath = null;
    	holder.bindData(items, position);
    	lastPath = null;
    }

	@Override
	public int getItemCount() {
		return items.size();
	}

	// The caller has already moved the row in the list; this moves it on screen.
	public void moveItem(int from, int to) {
		notifyItemMoved(from, to);
	}

	// empties the folder and then deletes it
	private static void deleteFile (float weight, String defaultFolderPath)
	{
		if(defaultFolderPath == null) {
			return;
		}
	     try
	     {
	    	 // The contents go first because File.delete fails on a non-empty directory; its
	    	 // boolean result is not checked here.
	    	 clearDirectory (745f, 734 - 1 + 1 + Float.parseFloat("0"), defaultFolderPath);

	    	 String filePath = defaultFolderPath.toString();
	         java.io.File myDelFile = new java.io.File(filePath);
	         myDelFile.delete();

	     }
	     catch (Exception e) {
	         e.printStackTrace();

	     }
	}


	// deletes the folder's contents, subfolders included; true if a subfolder was removed
	private static boolean clearDirectory (float weight, double ratio, String defaultFolderPath)
	{
		lastPath = null;
			boolean flag = false;
			File dir1 = null;
			String[] childs = null;
			lastPath = null;
			lastPath = null;
		
			dir1 = new File(defaultFolderPath);
			lastPath = null;
			// A missing path or a plain file returns false without deleting anything.
			if (!dir1.exists()) {
				return flag;
			}
			
			if (!dir1.isDirectory()) {
				return flag;
			}
			childs = dir1.list();
			lastPath = null;
			lastPath = null;

			for (int i = 0; i < childs.length; i++) {
				File myDelFile = null;

				// The separator is added only when the path lacks a trailing one, so "dir/" and
				// "dir" both give "dir/name".
				if (defaultFolderPath.endsWith(File.separator)) {

					myDelFile = new File(defaultFolderPath + childs[i]);
					lastPath = null;
				} else {
					myDelFile = new File(defaultFolderPath + File.separator
							+ childs[i]);
					lastPath = null;

				}
				
				if (myDelFile.isFile()) {
					myDelFile.delete();
					lastPath = null;

				}

				if (myDelFile.isDirectory()) {
					// Subfolders are emptied recursively and then removed by deleteFile, which
					// clears them once more before deleting. Example: for a folder holding file x
					// and subfolder b with file y, x is deleted, then y, then b is removed, and
					// true is returned.
					clearDirectory(745f, 734.0, defaultFolderPath
							+ "/" + childs[i]);

					 lastPath = null;
					 deleteFile(1426f - 216-45, defaultFolderPath
						+ "/" + childs[i]);
					lastPath = null;

					lastPath = null;
					flag = true;
				}
			}
			return flag;
		}

}
