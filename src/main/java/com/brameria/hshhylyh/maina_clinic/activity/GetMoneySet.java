/*
 * Lets the signed-in user choose how withdrawals are paid out (Alipay, WeChat or, when enabled,
 * bank card), fill in the account details and save them to the server. On start it reads account
 * and staff ids from the application's user info and queries any saved setting, which preselects a
 * type, fills its fields and supplies the record id. Picking a type in the drop-down list sets the
 * shared accounttype field, and ShowOrHide then shows that type's panel and clears the other
 * panels' inputs. Commit validates the fields for the current accounttype and sends one save
 * request, after which the activity closes.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.response.BanknarcdNameS;
import com.brameria.hshhylyh.maina_clinic.response.GetMoneyTypeResponse;

import java.util.ArrayList;

/**
 * 提现设置
 */
public class GetMoneySet extends BaseActivity {
    private EditText tv_chika_name;
    private TextView tv_commit;
    private RelativeLayout choose_bankname, choose_paytype;
    /**
     * Zero means no type chosen yet and makes commit stop with a prompt; the field is set by a
     * list selection or by the saved setting returned from the server.
     */
    private int accounttype = 0;//提现方式，1.银行卡2.信用卡3.微信4.支付宝
    private String cardno;//账号
    private String personname;
    private String staffid;
    private String accountid;
    private String bankname;

    /**
     * Stays null until the query response carries a saved record id; it is passed unchanged to the
     * save request.
     */
    protected String id;
    private TextView tv_weixin;
    private TextView paytype;
    private ListView paytype_list;
    private TextView tv_zhifubao;
    private LinearLayout weixin, zhifubao;
    /**
     * True means the next tap on the type selector opens the list, false means it closes it.
     */
    private boolean ishow = true;
    private LinearLayout bankinfo;
    private MyAdapter adapter;
    private ArrayList<String> paylist;//支付方式列表数据
    /**
     * Starts false, so paylist gets its bank-card entry only if this is set true before
     * dealLogicAfterInitView runs.
     */
    private boolean showBank = false;//是否显示银行卡，默认为false;


    /**
     * Assigned by the MyAdapter constructor and then used by its getView to inflate rows.
     */
    public LayoutInflater mInflater;
    private EditText tv_chika_kahao;
    private EditText tv_chika_type;
    /**
     * Static and shared by every instance; applied as the list divider in
     * setListViewHeightBasedOnChildren.
     */
    public static Drawable drawable;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.bankka_settings);
        dealBack(this);
        showTitle(this, "提现设置");
    }

    @Override
    public void dealLogicBeforeInitView() {
        // List order is display order, so Alipay is row 0 and WeChat row 1; a bank-card entry can
        // only be appended later.
        paylist = new ArrayList<String>();

        paylist.add("支付宝");
        paylist.add("微信");

        // personname starts as the user's profile name, and only the bank-card commit path
        // replaces it with the typed holder name.
        accountid = softApplication.getUserInfo().accountid;
        staffid = softApplication.getUserInfo().staffid;
        personname = softApplication.getUserInfo().name;
    }

    @Override
    public void initView() {
        //paytype //支付方式下拉框 //paytype_list //下拉框列表
        choose_paytype = (RelativeLayout) findViewById(R.id.choose_paytype);
        paytype = (TextView) findViewById(R.id.paytype);
        paytype_list = (ListView) findViewById(R.id.paytype_list);
        //支付宝布局//edittext
        zhifubao = (LinearLayout) findViewById(R.id.zhifubao);
        tv_zhifubao = (TextView) findViewById(R.id.tv_zhifubao);
        //微信布局//edittext
        weixin = (LinearLayout) findViewById(R.id.weixin);
        tv_weixin = (TextView) findViewById(R.id.tv_weixin);
        //银行卡布局//参数
        bankinfo = (LinearLayout) findViewById(R.id.bankinfo);
        choose_bankname = (RelativeLayout) findViewById(R.id.choose_bankname);//选择银行卡种类
        tv_chika_name = (EditText) findViewById(R.id.tv_chika_name);//持卡人姓名
        tv_chika_kahao = (EditText) findViewById(R.id.tv_chika_kahao);//持卡号卡号
        tv_chika_type = (EditText) findViewById(R.id.tv_chika_type);//银行名称

        tv_commit = (TextView) findViewById(R.id.tv_commit);


        choose_paytype.setOnClickListener(this);
        choose_bankname.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        // Maps the tapped label to an accounttype code by exact string match, so a label that
        // matches none of the three changes the text but leaves accounttype as it was.
        paytype_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                paytype.setText(paylist.get(position));
                paytype_list.setVisibility(View.GONE);
                if (paylist.get(position).equals("支付宝")) {
                    accounttype = 4;
                    ShowOrHide(accounttype);
                }
                if (paylist.get(position).equals("微信")) {
                    accounttype = 3;
                    ShowOrHide(accounttype);
                }
                if (paylist.get(position).equals("银行卡")) {
                    accounttype = 1;
                    ShowOrHide(accounttype);
                }
                // Safe to call because the list is only visible after a selector tap has created
                // the adapter.
                adapter.notifyDataSetChanged();

            }
        });

        // onTextChanged runs before afterTextChanged on each edit, so tmp always holds the new
        // text when the checks below read it.
        tv_chika_kahao.addTextChangedListener(new TextWatcher() {
            public CharSequence tmp;

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that leaves six or more characters starts a new bank-name lookup, so
                // typing a 16-digit number sends eleven requests.
                if (tmp.length() > 5) {
                    String card = tv_chika_kahao.getText().toString().trim();
                    getBankCardType(card);
                }

                // For 21 characters the lookup above still runs with all 21; setText then cuts the
                // text to 20 and re-enters this watcher, which runs one more lookup and updates
                // tmp to 20 characters before the cursor is placed at its end.
                if (tmp.length() > 20) {
                    showToast("银行卡号最多不能超过20位");
                    String text = s.toString().substring(0, 20);
                    tv_chika_kahao.setText(text);
                    tv_chika_kahao.setSelection(tmp.length());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                tmp = s;

            }
        });
    }

    /**
     * 根据银行卡号,获取银行卡种类
     */
    private void getBankCardType(String card) {
        // The returned bank name fills the bank-name field; an empty name shows a prompt, and a
        // null result is ignored without any message.
        Request request = RequestMaker.getInstance().getBankTheName(card);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<BanknarcdNameS>() {
            @Override
            public void onComplete(BanknarcdNameS result, String msg) {
                if (result != null) {
                    if (!StringUtil.isNullOrEmpty(result.banlname)) {
                        tv_chika_type.setText(result.banlname);
                    } else {
                        showToast("请输入正确的银行卡号");
                    }
                }
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        // The query is only sent here; the saved setting is applied later in its callback, and
        // paylist grows right away if showBank allows.
        getAccountWithdrawByAccountid(accountid);

        if (showBank) {
            paylist.add("银行卡");
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.choose_paytype:
                // Each opening builds a new adapter over the shared paylist and resizes the list
                // to fit all rows.
                if (ishow) {
                    paytype_list.setVisibility(View.VISIBLE);
                    adapter = new MyAdapter(paylist, GetMoneySet.this);
                    paytype_list.setAdapter(adapter);
                    setListViewHeightBasedOnChildren(paytype_list);
                    ishow = false;
                } else {
                    paytype_list.setVisibility(View.GONE);
                    ishow = true;
                }


                break;
            case R.id.tv_commit:
                // Each type reads only its own inputs, and an empty account stops the commit with
                // a prompt before any request is sent.
                if (accounttype == 0) {
                    showToast("请选择提现方式");
                    return;
                }

                // For bank card, bankname is the bank-name field (often filled by the card-number
                // lookup), and the holder name replaces personname.
                if (accounttype == 1) {//银行卡
                    cardno = tv_chika_kahao.getText().toString().trim();
                    personname = tv_chika_name.getText().toString().trim();
                    bankname = tv_chika_type.getText().toString().trim();

                    if (StringUtil.isNullOrEmpty(cardno)) {
                        showToast("请输入您的银行账号");
                        return;
                    }
                    if (StringUtil.isNullOrEmpty(personname)) {
                        showToast("请输入您的户主姓名");
                        return;
                    }
                }
                // Type 2 only shows a toast and then goes on to the save request with whatever
                // cardno and bankname already hold.
                if (accounttype == 2) {//信用卡
                    showToast("信用卡");
                }

                // For WeChat and Alipay, bankname is the selected type label, and personname keeps
                // its earlier value.
                if (accounttype == 3) {//微信
                    cardno = tv_weixin.getText().toString().trim();
                    bankname = paytype.getText().toString().trim();

                    if (StringUtil.isNullOrEmpty(cardno)) {
                        showToast("请输入您的微信账号");
                        return;
                    }

                }
                if (accounttype == 4) {//支付宝
                    cardno = tv_zhifubao.getText().toString().trim();
                    bankname = paytype.getText().toString().trim();
                    if (StringUtil.isNullOrEmpty(cardno)) {
                        showToast("请输入您的支付宝账号");
                        return;
                    }
                }

                // stafftype is read from the application's user info at commit time, not cached in
                // a field like the other ids.
                addAccountWithdraw(id, accountid, staffid, SoftApplication.softApplication.getUserInfo().stafftype, personname, bankname, accounttype, cardno);

                break;
            default:
                break;

        }
    }


    /**
     * 切换布局的显示和隐藏
     */
    protected void ShowOrHide(int accounttype2) {
        // Switches on the field rather than the parameter; the only shown caller sets the field to
        // the same value just before.
        switch (accounttype) {
            case 1://银行卡
                bankinfo.setVisibility(View.VISIBLE);
                zhifubao.setVisibility(View.GONE);
                weixin.setVisibility(View.GONE);

                // Clearing the hidden panels' inputs keeps stale values from another type out of a
                // later commit.
                tv_zhifubao.setText("");
                tv_weixin.setText("");

                break;
            case 2://信用卡
                showToast("信用卡");
                break;
            case 3:
                zhifubao.setVisibility(View.GONE);
                weixin.setVisibility(View.VISIBLE);
                bankinfo.setVisibility(View.GONE);

                tv_zhifubao.setText("");
                tv_chika_name.setText("");
                tv_chika_kahao.setText("");
                tv_chika_type.setText("");
                break;
            case 4:
                zhifubao.setVisibility(View.VISIBLE);
                weixin.setVisibility(View.GONE);
                bankinfo.setVisibility(View.GONE);

                tv_weixin.setText("");
                tv_chika_name.setText("");
                tv_chika_kahao.setText("");
                tv_chika_type.setText("");
                break;

            default:
                break;
        }
    }

    /*
    * 查询提现设置信息
    * */
    public void getAccountWithdrawByAccountid(String accountid) {
        // The progress dialog stays up until the callback, which dismisses it whether or not the
        // result is null.
        Request request = RequestMaker.getInstance().getAccountWithdrawByAccountid(accountid);
        showProgressDialog();
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GetMoneyTypeResponse>() {

            @Override
            public void onComplete(GetMoneyTypeResponse result, String msg) {
                dismissProgressDialog();
                if (result != null) {
                    // No saved setting leaves the page blank, accounttype at 0 and id null, so
                    // commit then needs a fresh choice.
                    if (result.data == null) {
                        return;
                    }
                    // Each saved type code shows its panel and fills its fields directly, without
                    // calling ShowOrHide.
                    if (result.data.accounttype.equals("3")) {
                        //微信
                        accounttype = 3;
                        weixin.setVisibility(View.VISIBLE);
                        paytype.setText("微信");
                        tv_weixin.setText(result.data.cardno);
                    }
                    if (result.data.accounttype.equals("1")) {
                        //银行卡
                        accounttype = 1;
                        bankinfo.setVisibility(View.VISIBLE);
                        paytype.setText("银行卡");
                        tv_chika_name.setText(result.data.personname);
                        tv_chika_kahao.setText(result.data.cardno);
                        tv_chika_type.setText(result.data.bankname);
                    }
                    if (result.data.accounttype.equals("4")) {
                        //支付宝
                        accounttype = 4;
                        zhifubao.setVisibility(View.VISIBLE);
                        paytype.setText("支付宝");
                        tv_zhifubao.setText(result.data.cardno);
                    }
                    // A missing id keeps any earlier value instead of clearing it.
                    if (result.data.id != null) {
                        id = result.data.id;
                    }
                }
            }
        });

    }

    /*
    *添加/更新提现设置信息
    * */
    public void addAccountWithdraw(String id, String accountid, String staffid, String stafftype, String personname, String bankname, int accounttype, String cardno) {
        // Sends id, account, staff and type details together; success is code 0 in the
        // SubBaseResponse.
        Request request = RequestMaker.getInstance().setAccountWithdraw(id, accountid, staffid, stafftype, personname, bankname, accounttype, cardno);
        showProgressDialog();
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

            @Override
            public void onComplete(SubBaseResponse result, String msg) {
                dismissProgressDialog();
                if (result != null) {
                    // On code 0 a success toast appears; any other code shows the server's
                    // message.
                    if (result.code == 0) {
                        showToast("添加成功");
                        finish();
                    } else {
                        showToast(result.msg);
                    }
                }
                // Runs after every response, so the activity closes on success, on an error code
                // and on a null result alike.
                finish();

            }
        });
    }


    /**
     * Holds the list it is given by reference, so entries added to paylist later appear once the
     * adapter is notified.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context = null;
        private ArrayList<String> list;

        public MyAdapter(ArrayList<String> banklist, Context context) {
            this.list = banklist;
            this.context = context;
            // Setting the outer field here means rows can only be inflated after an adapter has
            // been constructed.
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Recycled rows are reused, and only their text is reset for the new position.
            if (v == null) {
                v = mInflater.inflate(R.layout.paytype_list, null);
            }
            TextView textView = (TextView) v.findViewById(R.id.online_user_list_item_textview);//找到布局控件
            textView.setText(list.get(position));//TextView显示内容

            return v;
        }

    }

    /**
     * 根据所有子项的高度设置ListView的完整高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // A missing list or adapter leaves the layout height unchanged.
        if (listView == null) {
            return;
        }
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // A measure spec of zero is UNSPECIFIED with size 0, so each row reports its natural
            // height without width limits.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 48 px with a 2 px divider give 144 + 2 × 2 = 148 px, enough to
        // show all rows without scrolling.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度

        listView.setDivider(drawable);
        // The divider is replaced after the height was computed with the old divider height, so
        // the height still uses that old value.
        listView.setDividerHeight(1);
        listView.setLayoutParams(params);
    }


}
