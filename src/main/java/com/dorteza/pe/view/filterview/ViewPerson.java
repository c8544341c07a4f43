/*
 * Shows a two-level picker of departments and their people, loaded in the background from
 * ModelManager's search-work model, and reports the chosen person through OnSelectListener. The
 * constructor inflates both lists, attaches adapters over mainDataList and secondDataList, and
 * starts DataLoadTask. When that task finishes it fills mainDataList and children, works out which
 * rows to preselect from the model's stored operator and department, then refreshes both adapters.
 * Tapping a department writes it into the model and swaps the second list to its people; tapping a
 * person sends that person's id and name to setValues.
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

public class ViewPerson extends LinearLayout implements ViewBaseAction {

	private static final String TAG = "ViewPerson";
	private OnSelectListener mOnSelectListener;
	private TextMainAdapter mainListViewAdapter; // 父列表适配器
	private TextSecondAdapter secondListViewAdapter; // 子列表适配器
	private ListView mainListView;// 父列表
	private ListView secondListView;// 子列表

	private ArrayList<MainBean> mainDataList = new ArrayList<MainBean>();
	private LinkedList<SecondBean> secondDataList = new LinkedList<SecondBean>();

	/**
	 * Maps a department's index in mainDataList to a copy of its people. It is filled only in
	 * onPostExecute, so it is still empty while init runs.
	 */
	private SparseArray<LinkedList<SecondBean>> children = new SparseArray<LinkedList<SecondBean>>();
	private int mainPosition = 0;
	private int secondPosition = 0;
	private String showId;
	private String showIds;
	private String showString = "不限";

	public ViewPerson(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_region, this, true);
		mainListView = (ListView) findViewById(R.id.listView);
		secondListView = (ListView) findViewById(R.id.listView2);
		setBackgroundDrawable(getResources().getDrawable(
				R.drawable.choosearea_bg));
		// Results arrive through onPostExecute; when this view is built on the UI thread, that
		// callback cannot run until init returns, so both adapters already exist by then.
		new DataLoadTask().execute();
		// 父列表适配器与关联
		mainListViewAdapter = new TextMainAdapter(context, mainDataList,
				R.drawable.choose_item_selected,
				(R.drawable.choose_eara_item_selector));
		mainListViewAdapter.setTextSize(17);
		mainListViewAdapter.setSelectedPositionNoNotify(mainPosition);
		mainListView.setAdapter(mainListViewAdapter);
		// 设置事件监听
		mainListViewAdapter
				.setOnItemClickListener(new TextMainAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int postion) {
						// Skips taps on rows with no loaded people list; children and mainDataList
						// are filled together in onPostExecute, so indexes line up.
						if (postion < children.size()) {
							MainBean dept = mainDataList.get(postion);
							ModelManager.getSearchWorkModel().setDeptId(dept.getId());
							ModelManager.getSearchWorkModel().setDeptIdName(dept.getName());
							secondDataList.clear();
							secondDataList.addAll(children.get(postion));
							secondListViewAdapter.notifyDataSetChanged();
						}
					}
				});
		// 子列表初始化与关联
		if (mainPosition < children.size()) {
			// On first construction children is empty, so this copy is skipped and onPostExecute
			// fills the list instead.
			secondDataList.addAll(children.get(mainPosition));
		}

		secondListViewAdapter = new TextSecondAdapter(context,
				secondDataList, R.drawable.choose_item_right,
				R.drawable.choose_plate_item_selector);
		secondListViewAdapter.setTextSize(15);
		secondListViewAdapter.setSelectedPositionNoNotify(secondPosition);
		secondListView.setAdapter(secondListViewAdapter);
		secondListViewAdapter
				.setOnItemClickListener(new TextSecondAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int postion) {
						SecondBean persons = secondDataList.get(postion);
						showString = persons.getName();
						showId = (persons.getId()).toString();
						if (mOnSelectListener != null) {
							mOnSelectListener.setValues(showId, showString);
						}
					}
				});
		// 子listview的默认选择
		if (secondPosition < secondDataList.size()) {
			SecondBean persons = secondDataList.get(secondPosition);
			// A person whose id is 0 does not replace the default label.
			if (persons.getId() != 0) {
				showString = persons.getName();
			}
		}
		
		// A stored operator overrides the label: "0" means the whole department was chosen, so its
		// name is shown; any other value shows the stored operator name.
		if(ModelManager.getSearchWorkModel().getOperator()!=null){
			
			Logger.Logd("DEV=" +ModelManager.getSearchWorkModel().getOperatorName());
			
			if("0".equals(ModelManager.getSearchWorkModel().getOperator())){
				showString =ModelManager.getSearchWorkModel().getDeptIdName();
			}else{
				showString = ModelManager.getSearchWorkModel().getOperatorName();
			}
		}
		// "".equalsIgnoreCase(null) returns false, so the null test after it still runs and both
		// empty and null fall back to the default label.
		if("".equalsIgnoreCase(showString) || showString==null)
			 showString="不限";
		setDefaultSelect();
	}

	public void setDefaultSelect() {
		mainListView.setSelection(mainPosition);
		secondListView.setSelection(secondPosition);
	}

	public String getShowText() {
		return showString;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.mOnSelectListener = onSelectListener;
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	public interface OnSelectListener {

		void setValues(String showId,String showSring);
	}

	private class DataLoadTask extends
			AsyncTask<Void, Void, List<MainBean>> {

		@Override
		protected void onPreExecute() {
		
		}

		@Override
		protected List<MainBean> doInBackground(Void... params) {
			List<MainBean> result = ModelManager.getSearchWorkModel().searchDeptInList();
			return result;
		}

		@Override
		protected void onPostExecute(List<MainBean> result) {
			// Each department is appended to mainDataList, its people are checked against the
			// stored selection, and a copy of them goes into children at the same index.
			if (null != result && result.size() != 0) {
				for (int i = 0; i < result.size(); i++) {
					
					MainBean deptPerson= result.get(i);
					mainDataList.add(deptPerson);//添加部门
					LinkedList<SecondBean> tItem = new LinkedList<SecondBean>();
					List<SecondBean> persons= deptPerson.getPersons();
					if(ModelManager.getSearchWorkModel().getOperator()!=null){
						Logger.Logd("deptId=" +ModelManager.getSearchWorkModel().getDeptId());
						// A department matching the stored deptId has its people shown at once,
						// and both positions are set to its index.
						if(deptPerson.getId().equals(ModelManager.getSearchWorkModel().getDeptId())){
							secondPosition = i;
							mainPosition = i;
							secondDataList.clear();
							secondDataList.addAll(persons);
							mainListViewAdapter.setSelectedPositionNoNotify(i);	
							
							Logger.Logd("222222");
						} 
						for (int j = 0; j < persons.size(); j++) {
							SecondBean person = persons.get(j);
							Logger.Logd("id=" +person.getId() +";showId=" + ModelManager.getSearchWorkModel().getOperator());
							String personIdString = person.getId().toString();
							// A person matches when its id equals the stored operator; an id of
							// "0" also needs its department to match the stored deptId. The loop
							// never breaks, so the last match wins. For example, operator "0" with
							// deptId of the third department selects only the "0" entry there and
							// shows that department's name.
							if(personIdString.equals(ModelManager.getSearchWorkModel().getOperator()) && (!"0".equals(personIdString)
									|| deptPerson.getId().equals(ModelManager.getSearchWorkModel().getDeptId()))){
								mainPosition = i;
								secondPosition = j;
								secondListViewAdapter
										.setSelectedPositionNoNotify(j);
								
								if("0".equals(ModelManager.getSearchWorkModel().getOperator())){
									showString =deptPerson.getName();
								}else{
									showString = person.getName();
								}
								
								Logger.Logd("3333333");
							}
						}
					}
					tItem.addAll(persons);
					children.put(i, tItem);
				}
			}
			// If no department matched deptId, the second list falls back to the people at
			// mainPosition, which stays 0 unless a person match moved it.
			if (secondDataList.isEmpty() && mainPosition < children.size()) {
				secondDataList.addAll(children.get(mainPosition));
			}
			mainListViewAdapter.notifyDataSetChanged();
			secondListViewAdapter.notifyDataSetChanged();
			// Scrolls both lists to the computed positions after the adapters hold the new data.
			setDefaultSelect();
		}
	}

}
