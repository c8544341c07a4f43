/*
 * Shows the people who accepted one reward and lets the user pay one of them. newInstance puts the
 * reward in the arguments, and onCreateView binds the views and reads the reward back.
 * onActivityCreated then calls initView, whose data factory fetches pages for that reward and
 * switches between the list and the no-data layout. Tapping accept on a row stores that entry and
 * opens a confirm dialog. OK starts PayReward, which posts the payment in the background and
 * reloads the list on success. mRewardInfo and mSelectedRewardAcceptInfo are the state shared
 * between these steps.
 */
package com.dorteza.pe.reward.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.view.BaseListView;
import com.dorteza.pe.reward.adatper.RewardAcceptInfoAdapter;
import com.dorteza.pe.reward.entity.JRewardAcceptInfo;
import com.dorteza.pe.reward.entity.JRewardInfo;
import com.dorteza.pe.reward.model.RewardModelManager;
import com.dorteza.pe.reward.store.JRewardPaytResultStore;
import com.dorteza.pe.view.MyDialog;

import java.util.HashMap;
import java.util.List;

public class RewardAcceptInfoFragment extends BaseFragment {

    /**
     * Package-private so the view injector can assign it; it is null before inject and after
     * reset.
     */
    @InjectView(R.id.list_reward_accept_info) BaseListView<JRewardAcceptInfo> mListView;
    @InjectView(R.id.layNoData) View layNoData;

    /**
     * Read from the arguments in onCreateView; every page request and the payment request use its
     * id.
     */
    private JRewardInfo mRewardInfo;
    /**
     * Entry whose accept button was tapped last; PayReward reads it later in the background, so it
     * must be set before the dialog's OK is pressed.
     */
    private JRewardAcceptInfo mSelectedRewardAcceptInfo;

    public RewardAcceptInfoFragment() {
    }

    /**
     * The reward goes into the bundle under "data", so it is still there when the fragment is
     * recreated; onCreateView reads it with the same key.
     */
    public static Fragment newInstance(JRewardInfo mInfo) {
        Bundle bundle = new Bundle();
        Fragment f = new RewardAcceptInfoFragment();
        bundle.putSerializable("data", mInfo);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_reward_accept_info, container, false);

        ButterKnife.inject(this, view);
        // Read here, before onActivityCreated runs initView, so the data factory sees a non-null
        // reward.
        mRewardInfo = (JRewardInfo)getArguments().getSerializable("data");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs the injected views and mRewardInfo, so it runs only after onCreateView
        // has finished.
        initView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void initView() {
        RewardAcceptInfoAdapter adapter = new RewardAcceptInfoAdapter(ctx);
        mListView.init(
                new BaseListView.DataFactory<JRewardAcceptInfo>() {
                    @Override
                    public List<JRewardAcceptInfo> getDatas(int skip, int limit, List<JRewardAcceptInfo> datas) throws Exception {
                        // The page number sent is skip plus one, e.g. skip 0 gives pageNo "1".
                        int page = skip + 1;
                        HashMap<String, String> map = new HashMap<>();
                        map.put("{rewardid}", mRewardInfo.getId() + "");
                        map.put("pageNo", page + "");
                        List<JRewardAcceptInfo> data = RewardModelManager.getIntance().queryAcceptInfo(map);
                        // An empty page shows the no-data layout and hides the list; any non-empty
                        // page does the reverse, so the last fetched page decides which one is
                        // visible.
                        if (data.size() <= 0) {
                            layNoData.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.INVISIBLE);
                        } else {
                            layNoData.setVisibility(View.INVISIBLE);
                            mListView.setVisibility(View.VISIBLE);
                        }
                        return data;
                    }
                },
                adapter);
        adapter.setAcceptClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Relies on the clicked view carrying its row entry as its tag; any other tag type
                // makes this cast throw.
                mSelectedRewardAcceptInfo = (JRewardAcceptInfo)v.getTag();
                showConfirmDlg(mSelectedRewardAcceptInfo.getOpername());
            }
        });
        // Empty results are shown by the no-data layout, so no toast is needed; only the first
        // page is loaded because pull-to-load is off.
        mListView.setToastIfEmpty(false);
        mListView.setPullLoadEnable(false);
        mListView.refreshWithoutAnim();
    }

    private void showConfirmDlg(String message) {
        // The message is the fixed prefix, the operator name and the fixed suffix; only the name
        // is enlarged to 25 and coloured.
        SpannableString spannableString = getTwoSizeAndColorSpannableString(25, "确定   ", message, " 中榜?");
        final MyDialog confirmDlg = new MyDialog(getActivity(), spannableString);
        confirmDlg.setLayoutDlg(R.layout.lay_reward_confirm_dlg);
        confirmDlg.show();
        confirmDlg.setCancelBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                confirmDlg.dismiss();
            }
        });
        confirmDlg.setOkBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                confirmDlg.dismiss();
                // The dialog is dismissed first, and then the payment runs on a new task.
                new PayReward().execute();
            }
        });
    }

    /**
     * Joins the three parts and styles only the middle one, e.g. "ab", "xyz", "c" gives "abxyzc"
     * with both spans from 2 to 6 - 1 = 5, which covers "xyz".
     */
    private SpannableString getTwoSizeAndColorSpannableString(int sizePx, String part1, String part2, String part3) {
        StringBuilder sb = new StringBuilder();
        sb.append(part1);
        sb.append(part2);
        sb.append(part3);
        SpannableString spannableString = new SpannableString(sb.toString());
        // The true flag makes the size count in dip, so the value acts as 25dp rather than raw
        // pixels.
        AbsoluteSizeSpan as = new AbsoluteSizeSpan(sizePx, true);
        spannableString.setSpan(as, part1.length(), sb.length() - part3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan fos = new ForegroundColorSpan(ctx.getResources().getColor(R.color.light_opaque_orange));
        spannableString.setSpan(fos, part1.length(), sb.length() - part3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 向服务器发起支付悬赏
     * */
    private class PayReward extends AsyncTask<Void, Void, JRewardPaytResultStore> {
        /**
         * Runs off the main thread and sends the reward id and the selected entry's operator id.
         */
        @Override
        protected JRewardPaytResultStore doInBackground(Void... params) {
            HashMap<String, String> map = new HashMap<>();
            map.put("{rewardid}", mRewardInfo.getId() + "");
            map.put("oper_id", mSelectedRewardAcceptInfo.getOper_id() + "");
            return RewardModelManager.getIntance().postRewardPay(map);
        }

        @Override
        protected void onPostExecute(JRewardPaytResultStore result) {
            // Success is taken to mean a non-null result with non-null rows; anything else does
            // nothing and shows no message. The refresh reloads from the first page so the paid
            // entry's new state appears.
            if(result != null && result.getRows() != null) {
                Toast.makeText(getActivity(), "发放悬赏成功！", Toast.LENGTH_SHORT).show();
                mListView.refreshWithoutAnim();
            }
        }
    }
}
