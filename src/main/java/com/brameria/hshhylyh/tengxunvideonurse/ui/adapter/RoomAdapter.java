/*
 * Binds RoomInfo entries to list rows. Each row shows the room id and type, care notes converted
 * from HTML, a user name masked when it passes the phone check, the last doctor, the last video
 * time and an order-action label. Row views are looked up once at inflation and cached in a
 * ViewHolder through the untagged setTag.
 */
package com.brameria.hshhylyh.tengxunvideonurse.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.util.VerifyCheck;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.model.RoomInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RoomAdapter extends BaseAdapter {

  private List<RoomInfo> listRooms;
  private Context context;

  public RoomAdapter(Context context, List<RoomInfo> list) {
    this.context = context;
    this.listRooms = list;
  }

  /**
   * No notifyDataSetChanged is called here, so the list redraws with the new data only when the
   * caller notifies the adapter itself.
   */
  public void updateList(List<RoomInfo> list) {
    this.listRooms = list;
  }

  @Override
  public int getCount() {
    return listRooms.size();
  }

  @Override
  public Object getItem(int position) {
    return listRooms.get(position);
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {

    ViewHolder holder = null;
    if (convertView != null) {
      holder = (ViewHolder) convertView.getTag();
    } else {
      convertView = LayoutInflater.from(context).inflate(R.layout.rtmproom_roominfo_item, null);
      holder = new ViewHolder();
      holder.room_name_textview = (TextView) convertView.findViewById(R.id.room_name_textview);
      holder.room_type = (TextView) convertView.findViewById(R.id.room_type);
      holder.room_id_textview = (TextView) convertView.findViewById(R.id.room_id_textview);
      holder.tv_docter = (TextView) convertView.findViewById(R.id.tv_docter);
      holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
      holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
      holder.iv_room_order_type = (TextView) convertView.findViewById(R.id.iv_room_order_type);
      holder.mTvServiceTxt = (TextView) convertView.findViewById(R.id.mTvServiceTxt);
      convertView.setTag(holder);
    }

    RoomInfo roomInfo = listRooms.get(position);
    // For a null entry the row is returned without rebinding and keeps whatever a recycled view
    // last showed.
    if (roomInfo != null) {
      holder.room_id_textview.setText(roomInfo.getRoomId());

      // roomTypeContent, userName and lastVideoTime are dereferenced without null checks, so each
      // must be non-null or binding throws NullPointerException.
      if (!roomInfo.roomTypeContent.isEmpty()) {
        holder.room_type.setText(roomInfo.roomTypeContent);
      } else {
        holder.room_type.setText("");
      }

      // 服务项目注意事项
      if (roomInfo.getCarefulMatter() != null) {
        // The notes arrive as HTML and are turned into plain text. If that text is empty, the
        // field is hidden instead of shown blank.
        String mCareTxt = StringUtil.html2Str(roomInfo.getCarefulMatter());
        if (TextUtils.isEmpty(mCareTxt)) {
          holder.mTvServiceTxt.setVisibility(View.GONE);
        } else {
          holder.mTvServiceTxt.setVisibility(View.VISIBLE);
          holder.mTvServiceTxt.setText(mCareTxt);
        }
      } else {
        holder.mTvServiceTxt.setVisibility(View.GONE);
      }

      if (!roomInfo.userName.isEmpty()) {
        if (VerifyCheck.isMobilePhoneVerify(roomInfo.userName)) {
          // Keeps characters 0–2 and everything from index 7 onward, for example 12345678901
          // becomes 123****8901. This relies on the phone check only passing strings of at least 7
          // characters.
          String userName = roomInfo.userName.substring(0,3)+"****"+roomInfo.userName.substring(7,roomInfo.userName.length());
          holder.tv_name.setText(userName);
        } else {
          holder.tv_name.setText(roomInfo.userName);
        }
      } else {
        holder.tv_name.setText("");
      }

      if (StringUtil.isNotNull(roomInfo.lastDoctorName)) {
        holder.tv_docter.setText(roomInfo.lastDoctorName);
      } else {
        holder.tv_docter.setText("");
      }
      // lastVideoTime holds epoch milliseconds as text, and the literal "null" counts as missing.
      // Text that is not a number makes Long.parseLong throw NumberFormatException. The date is
      // formatted in the device's default time zone.
      if (!roomInfo.lastVideoTime.isEmpty()&&!roomInfo.lastVideoTime.equals("null")) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        Date date = new Date(Long.parseLong(roomInfo.lastVideoTime));
        String displayTimeStr = sdf.format(date);
        holder.tv_time.setText(displayTimeStr);

      } else {
        holder.tv_time.setText("无");
      }

      // Only an order type of exactly "11" selects the first label. Null, empty or any other value
      // gets the second.
      if(StringUtil.isNotNull(roomInfo.roomOrderType) && "11".equals(roomInfo.roomOrderType)){
        holder.iv_room_order_type.setText("立即接单");
      }else{
        holder.iv_room_order_type.setText("立即抢单");
      }

    }
    return convertView;
  }

  private class ViewHolder {
    TextView room_name_textview;
    TextView room_type;
    TextView room_id_textview;
    TextView tv_docter;
    TextView tv_time;
    TextView tv_username;
    TextView tv_name;
    TextView iv_room_order_type;
    TextView mTvServiceTxt;
  }
}
