/*
 * Binds cards from a home-page news response to list rows; a click on a row opens the card's
 * detailUrl in WebActivityForHis. Each row shows a cover picture, the author's avatar, name and
 * hospital, and a category label for types "1" and "5". For classes with status "0" a row shows
 * either a countdown built from classExt.delay seconds or, once the delay reaches zero, the status
 * view. start launches a background thread that lowers each such delay by one every second. The
 * thread changes only the beans, so the countdown text on screen changes when getView binds the
 * row again.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.util.Util;
import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.adapter.MyBaseAdapter;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHis;
import com.brameria.hshhylyh.maina_clinic.bean.HomePageAllNewsInfoBean;

public class HomepageServiceKnowledgeAdapter extends MyBaseAdapter<HomePageAllNewsInfoBean.CardList> {

    private Context mContext;
    /**
     * The single countdown thread; start interrupts the previous one before replacing it, so only
     * one thread decrements the delays.
     */
    private Thread thread;
    /**
     * Compared with the item count in the countdown loop; when the two are equal the thread stops.
     */
    int result = 0;

    class ViewHolder {
        private LinearLayout ll_main;
        private TextView tv_title;
        private ImageView iv_icon;
        private ImageView iv_doctor_icon;
        private TextView tv_doctor_name;
        private TextView tv_docotor_hospital;
        private TextView tv_time;
        private TextView tv_class;
        private RelativeLayout rl_status;
        private LinearLayout ll_time;

    }

    public HomepageServiceKnowledgeAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The item is fetched before the row is resolved so the click listener below can capture
        // it as a final reference.
        final HomePageAllNewsInfoBean.CardList bean = (HomePageAllNewsInfoBean.CardList) getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_homepage_service_knowledge_adapter, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.iv_doctor_icon = (ImageView) convertView.findViewById(R.id.iv_doctor_icon);
            holder.tv_doctor_name = (TextView) convertView.findViewById(R.id.tv_doctor_name);
            holder.tv_docotor_hospital = (TextView) convertView.findViewById(R.id.tv_docotor_hospital);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
            holder.rl_status = (RelativeLayout) convertView.findViewById(R.id.rl_status);
            holder.ll_time = (LinearLayout) convertView.findViewById(R.id.ll_time);
            holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is set on every bind, not only at inflation, so a recycled row opens the
        // URL of its current card rather than an earlier one.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebActivityForHis.class);
                intent.putExtra("webInfo", bean.detailUrl);
                intent.putExtra("ifNavigation", "0");
                intent.putExtra("isshare", 1);
                mContext.startActivity(intent);
            }
        });
        // Only the first entry of pic is used. It is parsed as a JSON string, and its "url" field
        // with "_indeximg44" appended gives the cover image address.
        if (bean.pic != null && bean.pic.size() > 0) {
            JSONObject jsonObject = JSONObject.parseObject(bean.pic.get(0));
            String url = jsonObject.getString("url");
            try {
                // Images are loaded only on the main thread and through the application context.
                // Any exception thrown while loading is caught and ignored, so the row simply does
                // not get the new images.
                if (mContext != null && Util.isOnMainThread()) {
                    RoundBitmapUtil.getInstance().displayImageNormal(
                            url + "_indeximg44", holder.iv_icon, mContext.getApplicationContext());
                    RoundBitmapUtil.getInstance().displayImage(
                            bean.author.icon, holder.iv_doctor_icon, mContext.getApplicationContext());
                }
            } catch (Exception e) {
            }
        } else {
            // Clearing both images keeps a recycled row from showing the pictures of its earlier
            // card.
            holder.iv_icon.setImageDrawable(null);
            holder.iv_doctor_icon.setImageDrawable(null);
        }
        holder.tv_title.setText(bean.title);
        holder.tv_doctor_name.setText(bean.author.name);
        holder.tv_docotor_hospital.setText(bean.author.hospital);
        if (!StringUtil.isNullOrEmpty(bean.type)) {
            switch (bean.type) {
                case "1":
                    holder.tv_class.setVisibility(View.VISIBLE);
                    holder.tv_class.setText("微课堂");
                    break;
                case "5":
                    holder.tv_class.setVisibility(View.VISIBLE);
                    holder.tv_class.setText("课堂");
                    break;
                default:
                    holder.tv_class.setVisibility(View.GONE);
            }
        } else {
            holder.tv_class.setVisibility(View.GONE);
        }
        // Status "0" shows a countdown, or the status view once delay is zero. Status "1" shows
        // only the status view. Other values hide both. In both class states the category label is
        // hidden.
        if (!StringUtil.isNullOrEmpty(bean.classExt.status)) {
            switch (bean.classExt.status) {
                case "0":
                    holder.ll_time.setVisibility(View.VISIBLE);
                    holder.tv_class.setVisibility(View.GONE);
                    if (bean.classExt.delay == 0) {
                        holder.rl_status.setVisibility(View.VISIBLE);
                        holder.ll_time.setVisibility(View.GONE);
                    } else {
                        holder.rl_status.setVisibility(View.GONE);
                        // Split the remaining seconds into days, hours, minutes and seconds
                        int t1 = bean.classExt.delay / 60 / 60 / 24;
                        // Example: a delay of 90061 gives t1 = 1 day with 3661 seconds left over,
                        // so t2 = 1 hour, t3 = 1 minute and t4 = 1 second.
                        int t2 = (bean.classExt.delay - t1 * 24 * 3600) / 3600;
                        int t3 = (bean.classExt.delay - t1 * 24 * 3600 - t2 * 3600) / 60;
                        int t4 = (bean.classExt.delay - t1 * 24 * 3600 - t2 * 3600 - t3 * 60);

                        String t2s = t2 + "";
                        String t3s = t3 + "";
                        String t4s = t4 + "";

                        // Hours, minutes and seconds are padded to two digits, so 1 becomes "01";
                        // days are not padded.
                        if (t2 < 10) {
                            t2s = "0" + t2;
                        }
                        if (t3 < 10) {
                            t3s = "0" + t3;
                        }
                        if (t4 < 10) {
                            t4s = "0" + t4;
                        }
                        String times = "剩余时间:";
                        // Leading zero units are dropped. The example above reads
                        // "剩余时间:1天01时01分01秒", while a delay of 75 reads "剩余时间:01分15秒".
                        if (t1 > 0) {
                            times = "剩余时间:" + t1 + "天" + t2s + "时" + t3s + "分" + t4s + "秒";
                        } else if (t1 == 0 && t2 > 0) {
                            times = "剩余时间:" + t2s + "时" + t3s + "分" + t4s + "秒";
                        } else if (t1 == 0 && t2 == 0 && t3 > 0) {
                            times = "剩余时间:" + t3s + "分" + t4s + "秒";
                        } else if (t1 == 0 && t3 == 0 && t2 == 0) {
                            times = "剩余时间:" + t4s + "秒";
                        }
                        holder.tv_time.setText(times);
                    }

                    break;
                case "1":
                    holder.rl_status.setVisibility(View.VISIBLE);
                    holder.ll_time.setVisibility(View.GONE);
                    holder.tv_class.setVisibility(View.GONE);
                    break;
                default:
                    holder.rl_status.setVisibility(View.GONE);
                    holder.ll_time.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Does nothing when isloop is false; otherwise it replaces any running countdown thread with a
     * fresh one.
     */
    public void start(boolean isloop) {
        if (isloop) {
            if (thread != null) {
                thread.interrupt();
            }
            thread = new Thread() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            // Checked before each one-second sleep, so the thread exits at most
                            // about a second after the list becomes null or its size matches
                            // result.
                            if (getItemList() == null || result == getItemList().size()) {
                                break;
                            }
                            //每次睡眠1秒钟
                            sleep(1000);
                            // Only cards with status "0" and a positive delay are counted down, so
                            // a delay stops at zero and the status view takes over on the next
                            // bind.
                            for (final HomePageAllNewsInfoBean.CardList data : getItemList()) {
                                if (data.classExt.status != null && data.classExt.status.equals("0")) {
                                    if (data.classExt.delay > 0) {
                                        data.classExt.delay -= 1;
                                    }

                                }
                            }
                        } catch (InterruptedException e) {
                            // An interrupt is logged and ends the loop.
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            };
            thread.start();
        }
    }
}
