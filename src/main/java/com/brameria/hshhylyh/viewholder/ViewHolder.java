/*
 * Caches children found by id in a SparseArray stored as the parent's tag, so repeat lookups skip
 * findViewById; the parent's tag must hold nothing else.
 */
package com.brameria.hshhylyh.viewholder;

import android.util.SparseArray;
import android.view.View;

/**
 * @Description viewholder工具简单封装 提高效率
 */
public class ViewHolder {

	public static <T extends View> T get(View view, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if(viewHolder == null)
		{
			viewHolder = new SparseArray<>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if(childView == null)
		{
			childView = view.findViewById(id);
			viewHolder.put(id,childView);
		}
		return (T) childView;
	}
}
