/*
 * Shows the list of reward types for creating a new reward. onCreateView binds an empty list to
 * the adapter and starts a background query. The query's rows then replace the list contents, or a
 * toast appears when it fails. Tapping an item copies that type's id and name into the hosting
 * NewRewardActivity and moves it to step 1.
 */
package com.dorteza.pe.reward.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.dorteza.pe.R;
import com.dorteza.pe.reward.activity.NewRewardActivity;
import com.dorteza.pe.reward.adatper.ChooseRewardTypeListAdapter;
import com.dorteza.pe.reward.api.HttpManager;
import com.dorteza.pe.reward.entity.JRewardType;
import com.dorteza.pe.reward.store.JRewardTypeStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RewardTypeChooseFragment extends BaseFragment {

    private ListView mListView;
    private List<JRewardType> mJRewardTypes;
    private ChooseRewardTypeListAdapter mAdapter;

    public RewardTypeChooseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_choose_reward_type, container, false);

        mListView = (ListView) rootView.findViewById(R.id.listRewardType);
        // onPostExecute refills this same list object in place and then calls
        // notifyDataSetChanged, so the adapter keeps its reference to it.
        mJRewardTypes = new ArrayList<JRewardType>();
        mAdapter = new ChooseRewardTypeListAdapter(ctx, mJRewardTypes);
        mAdapter.setItemClickListener(onItemClickListener);
        mListView.setAdapter(mAdapter);

        new QueryRewardType().execute();

        return rootView;
    }

    private class QueryRewardType extends AsyncTask<Void, Void, JRewardTypeStore> {

        @Override
        protected JRewardTypeStore doInBackground(Void... params) {

            HashMap<String, String> map = new HashMap<String, String>();

            // The type query is sent with an empty parameter map.
            return HttpManager.getIntance().queryRewardType(map);
        }

        @Override
        protected void onPostExecute(JRewardTypeStore result) {
            // A null store and a store without rows are both treated as a failed load, and the
            // list keeps its previous contents.
            if (result != null && result.getRows() != null) {
                mJRewardTypes.clear();
                mJRewardTypes.addAll(result.getRows());
                mAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(ctx, R.string.message_text, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private View.OnClickListener onItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The cast requires the fragment to be hosted by NewRewardActivity; any other host
            // throws ClassCastException on the first tap.
            NewRewardActivity activity = (NewRewardActivity) getActivity();
            // Each item view is expected to carry its JRewardType as the view tag, and this
            // handler reads both the id and the type name from it.
            activity.getJRewardInfo().setReward_type_id(((JRewardType) v.getTag()).getId());

            activity.setRewardTitle(((JRewardType) v.getTag()).getTypename());
            activity.goToStep(1);
        }
    };
}
