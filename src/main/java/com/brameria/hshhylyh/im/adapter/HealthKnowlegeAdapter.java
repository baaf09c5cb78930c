/*
 * Fills a grid of health-knowledge categories, one cell per HealthKnowledgeBean showing its name.
 * Recycled cells are reused through a holder kept in the view's tag. Clicks are handled by the
 * screen that owns the grid.
 */
package com.brameria.hshhylyh.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.adapter.MyBaseAdapter;
import com.brameria.hshhylyh.im.bean.HealthKnowledgeBean;

/**
 * 健康知识分类 (网格): 每格显示分类名称; 点击由 HealthKnowledgeActivity 处理 (取 getItem 的 name / id).
 */
public class HealthKnowlegeAdapter extends MyBaseAdapter<HealthKnowledgeBean> {

	public HealthKnowlegeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A cell is inflated and its holder attached only when no recycled view is offered; reused
		// cells read their holder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.misc_item_health_knowledge, parent, false);
			holder = new ViewHolder();
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HealthKnowledgeBean bean = getItem(position);
		// A null name is shown as empty text, so a recycled cell never keeps the previous
		// category's name.
		holder.tv_content.setText(bean.name == null ? "" : bean.name);
		return convertView;
	}
}
