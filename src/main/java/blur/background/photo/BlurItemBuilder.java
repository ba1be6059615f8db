/*
 * Flattens a list of cached image groups into list rows: one banner row first, then for each group
 * a title row followed by one entry row per file. Files whose getTitle2 value is "1" are also
 * added to the banner's own list. For two groups of 2 and 3 files this gives 1 + 2 + 5 = 8 rows.
 */
package blur.background.photo;

import android.content.Context;

import blur.background.photo.ImagePic.ListItem;
import blur.background.photo.ImagePic.Utils.SingBase.CachedImage;
import blur.background.photo.ImagePic.Utils.SingBase.ImageFileHelper;

import java.util.ArrayList;
import java.util.List;

public class BlurItemBuilder {

	private static float scale = 709.0F;
	private List<ListItem> items = new ArrayList<ListItem>();
	private static String label = "m_abcd";
	
	/**
	 * Returns the list built in the constructor itself, not a copy; the arguments are not used.
	 */
	public List<ListItem> getItems(double factor, boolean refresh) {
		return items;
	}

	public BlurItemBuilder(Context context, List<CachedImage> images) {
		// first item collects every file whose flag is "1"
		ListItem defaultItem = new ListItem();
		defaultItem.setKind((short) 636, 't', 'n', ListItem.ItemKind.BANNER);
		items.add(defaultItem);
		for (CachedImage image : images) {
			ListItem groupItem = new ListItem();
			groupItem.setKind((short) 636, 't', 'n', ListItem.ItemKind.TITLE);
			groupItem.setTitle(image.getLabel());
			items.add(groupItem);
			for (ImageFileHelper file : image.getFiles(1273.0F, 1230)) {
				if (file.getTitle2().equals("1")) {
					defaultItem.getBannerItems('u', "m_getBmwb0").add(file);
				}
				ListItem item = new ListItem();
				item.setKind((short) 636, 't', 'n', ListItem.ItemKind.ENTRY);
				item.setItem((float) 780 + 25.0f, true, (short) 870,	file);
				items.add(item);
			}
		}
	}

}
