/*
 * Builds a two-column department and employee filter for ModelManager.getOpptyCusModel(): the left
 * list holds departments and the right list holds the people of the picked department. init
 * inflates the layout, starts DataLoadTask, then builds both adapters over mainDataList and
 * secondDataList while they are still empty. The task fetches departments with searchDeptInList
 * off the UI thread, fills the lists in onPostExecute and restores the stored department and
 * operator. Left clicks write the department id and name into the model; right clicks only pass
 * the person id and name to OnSelectListener. The label is first taken from the model in init and
 * is then refined when the data arrives.
 */
package com.dorteza.pe.view.filterview;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.MainBean;
import com.dorteza.pe.api.model.entity.SecondBean;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.adapter.TextMainAdapter;
import com.dorteza.pe.view.adapter.TextSecondAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 机会员工二级筛选（部门-员工）
 */
public class ViewOpptyPerson extends LinearLayout implements ViewBaseAction {
    private static final String TAG = "ViewPerson";
    private ListView mainListView, secondListView;
    private TextMainAdapter mainListViewAdapter;
    private TextSecondAdapter secondListViewAdapter;
    private OnSelectListener mOnSelectListener;
    private String showIds;
    private String showId;
    /**
     * 数据项
     */
    private ArrayList<MainBean> mainDataList = new ArrayList<MainBean>();// 数据源
    /**
     * Shared by the task and both click handlers; the right adapter is built over this list, so it
     * is cleared and refilled in place and the adapter is then notified.
     */
    private LinkedList<SecondBean> secondDataList = new LinkedList<SecondBean>();// 数据源
    /**
     * Per-department person lists keyed by row index in mainDataList, not by department id; this
     * stays empty until onPostExecute runs.
     */
    private SparseArray<LinkedList<SecondBean>> children = new SparseArray<LinkedList<SecondBean>>();// 子数据
    /**
     * 当前的位置
     */
    private int mainPosition = 0, secondPosition = 0;
    private String showString = "不限";

    public ViewOpptyPerson(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_region, this, true);
        mainListView = (ListView) findViewById(R.id.listView);
        secondListView = (ListView) findViewById(R.id.listView2);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg));
        // onPostExecute runs on the UI thread, so when the view is built on that thread it only
        // runs after init returns, and the adapters created below already exist by then.
        new DataLoadTask().execute();

        // 部门，
        mainListViewAdapter = new TextMainAdapter(context, mainDataList,
                R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
        mainListViewAdapter.setTextSize(17);
        mainListViewAdapter.setSelectedPositionNoNotify(mainPosition);
        mainListView.setAdapter(mainListViewAdapter);
        mainListViewAdapter.setOnItemClickListener(new TextMainAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Until the task has filled children, this check ignores every click on the left
                // list.
                if (position < children.size()) {
                    // 获取部门信息
                    MainBean dept = mainDataList.get(position);
                    // 赋值给model
                    ModelManager.getOpptyCusModel().setDeptId(dept.getId());
                    ModelManager.getOpptyCusModel().setDeptIdName(dept.getName());

                    secondDataList.clear();
                    secondDataList.addAll(children.get(position));
                    secondListViewAdapter.notifyDataSetChanged();
                }
            }
        });
        // When the view is built on the UI thread the data has not arrived yet, so children is
        // empty and both this branch and the secondPosition check below are skipped.
        if (mainPosition < children.size()) {
            secondDataList.addAll(children.get(mainPosition));
        }
        secondListViewAdapter = new TextSecondAdapter(context, secondDataList,
                R.drawable.choose_item_right, R.drawable.choose_plate_item_selector);
        secondListViewAdapter.setTextSize(15);
        secondListViewAdapter.setSelectedPositionNoNotify(secondPosition);
        secondListView.setAdapter(secondListViewAdapter);
        secondListViewAdapter.setOnItemClickListener(new TextSecondAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                SecondBean persons = secondDataList.get(position);
                showString = persons.getName();
                showId = persons.getId().toString();
                if (mOnSelectListener != null) {
                    mOnSelectListener.setValues(showId, showString);

                }
            }
        });

        if (secondPosition < secondDataList.size()) {
            SecondBean persons = secondDataList.get(secondPosition);
            if (persons.getId() != 0) {
                showString = persons.getName();
            }

        }
        // With a stored operator the label comes from the model: operator id "0" shows the
        // department name and any other id shows the operator name. This covers the time before
        // the data loads.
        if (ModelManager.getOpptyCusModel().getOperatorId() != null) {
            Logger.Logd("HQW=" + ModelManager.getOpptyCusModel().getOperatorName());
            if ("0".equals(ModelManager.getOpptyCusModel().getOperatorId())) {
                showString = ModelManager.getOpptyCusModel().getDeptIdName();
            } else {
                showString = ModelManager.getOpptyCusModel().getOperatorName();
            }
        }

        // Falls back to the default text when the model held an empty or missing name.
        if ("".equalsIgnoreCase(showString) || showString == null) {
            showString = "不限";
        }

        setDefaultSelect();

    }

    /**
     * 获取部门数据的异步任务
     */
    private class DataLoadTask extends AsyncTask<Void, Void, List<MainBean>> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected List<MainBean> doInBackground(Void... params) {
            // Runs on a background thread; its result is only read in onPostExecute.
            return ModelManager.getOpptyCusModel().searchDeptInList();// 去请求
        }

        @Override
        protected void onPostExecute(List<MainBean> list) {
            // A null or empty result leaves both lists empty, and the label set from the model in
            // init remains.
            if (list == null || list.size() == 0) {
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                // 初始化部门数据,这里是采用树型的数据结构，用索引来实现表连接。取出部门数据，添加在部门数据集合中。用索引来标识是部门的。
                MainBean deptPerson = list.get(i);
                mainDataList.add(deptPerson);
                LinkedList<SecondBean> tItem = new LinkedList<SecondBean>();
                List<SecondBean> persons = deptPerson.getPersons();// 第一部门的多少人

                // Restoring only happens when the model holds an operator id; otherwise the task
                // just fills the lists and row 0 stays selected.
                if (ModelManager.getOpptyCusModel().getOperatorId() != null) {
                    Logger.Logd("deptId=" + ModelManager.getOpptyCusModel().getDeptId());
                    // The department whose id equals the stored deptId becomes the selected left
                    // row, and its people fill the right list.
                    if (deptPerson.getId().equals(ModelManager.getOpptyCusModel().getDeptId())) {
                        secondPosition = i;
                        mainPosition = i;
                        secondDataList.clear();
                        secondDataList.addAll(persons);
                        mainListViewAdapter.setSelectedPositionNoNotify(i);
                        Logger.Logd("222222");
                    }
                    for (int j = 0; j < persons.size(); j++) {// 部门里多少人
                        SecondBean person = persons.get(j);
                        Logger.Logd("id=" + person.getId() + ";showId=" + ModelManager.getOpptyCusModel().getOperatorId());
                        String personIdString = person.getId().toString();
                        // A "0" row is accepted only inside the stored department, while any other
                        // id matching the operator is accepted in whichever department lists it; a
                        // later match overwrites an earlier one. Example: operator "0" with the
                        // stored deptId selects that department's "0" row and labels it with the
                        // department's name.
                        if (personIdString.equals(ModelManager.getOpptyCusModel()
                                .getOperatorId()) && (!"0".equals(personIdString)
                                || deptPerson.getId().equals(ModelManager.getOpptyCusModel().getDeptId()))) {
                            mainPosition = i;
                            secondPosition = j;
                            secondListViewAdapter.setSelectedPositionNoNotify(j);
                            if ("0".equals(ModelManager.getOpptyCusModel().getOperatorId())) {
                                showString = deptPerson.getName();
                            } else {
                                showString = person.getName();
                            }

                            Logger.Logd("3333333");
                        }
                    }
                }
                // Stored after the restore step under the same index i as mainDataList, so left
                // clicks find the right child list.
                tItem.addAll(persons);
                children.put(i, tItem);
            }
            // Both adapters were built over these same lists while they were empty, so they are
            // notified only once all rows are in.
            mainListViewAdapter.notifyDataSetChanged();
            secondListViewAdapter.notifyDataSetChanged();
            setDefaultSelect();
        }

    }

    /**
     * Runs twice: at the end of init with the starting positions, and again after loading with the
     * restored positions.
     */
    public void setDefaultSelect() {
        mainListView.setSelection(mainPosition);
        secondListView.setSelection(secondPosition);

    }

    /**
     * 已经选择了人
     *
     * @return
     */
    public String getShowText() {
        // Returns whatever label init or onPostExecute last set, or the name of the person clicked
        // last.
        return showString;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void setValues(String showIds, String showString);
    }

    public void show() {

    }

    public void hide() {

    }

}
