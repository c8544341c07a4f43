/*
 * Builds a two-column quick-filter picker. Three main groups come from string arrays, and each
 * group owns a list of second items whose ids start at 0. Tapping a main row records its id and
 * name in the shared search model from ModelManager and shows that group's items on the right.
 * Tapping a right row reports its id and label to the listener. On construction, refresh restores
 * the highlighted rows and the label from the ids already stored in that model.
 */
package com.dorteza.pe.view.filterview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.Group;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.MainBean;
import com.dorteza.pe.api.model.entity.SecondBean;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.adapter.TextMainAdapter;
import com.dorteza.pe.view.adapter.TextSecondAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ViewFollowHighFilter extends LinearLayout implements
		ViewBaseAction {
	private static final String TAG = "ViewHighFilter";
	private OnSelectListener mOnSelectListener;

	private ListView mainListView;
	private ListView secondListView;
	private TextMainAdapter mainListViewAdapter;
	private TextSecondAdapter secondListViewAdapter;

	private ArrayList<MainBean> mainDataList = new ArrayList<MainBean>();
	private LinkedList<SecondBean> secondDataList = new LinkedList<SecondBean>();
	/**
	 * Second items for each main group, keyed by the group's index (0 to 2) in mainDataList.
	 */
	private SparseArray<LinkedList<SecondBean>> children = new SparseArray<LinkedList<SecondBean>>();

	private int mainPosition = 0;
	private int secondPosition = 0;

	private String secondId;

	private String showString = "快捷筛选";

	public ViewFollowHighFilter(Context context) {
		super(context);

		// Everything, including the data load and the restore from the model, runs here, so the
		// view reflects the model as it is at construction.
		this.init(context);

	}

	private void init(Context context) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_region, this, true);

		mainListView = (ListView) findViewById(R.id.listView);

		secondListView = (ListView) findViewById(R.id.listView2);
		setBackgroundDrawable(getResources().getDrawable(
				R.drawable.choosearea_bg));

		loadData();

		mainListViewAdapter = new TextMainAdapter(context, mainDataList,
				R.drawable.choose_item_selected,
				R.drawable.choose_eara_item_selector);
		mainListViewAdapter.setTextSize(17.0f);
		mainListViewAdapter.setSelectedPositionNoNotify(mainPosition);
		mainListView.setAdapter(mainListViewAdapter);

		mainListViewAdapter
				.setOnItemClickListener(new TextMainAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View v, int position) {
						// Positions at or beyond the number of loaded groups are ignored.
						if (position < children.size()) {
							MainBean dept = mainDataList.get(position);
							ModelManager.getSearchWorkModel().setFilterMainId(
									dept.getId() + "");
							ModelManager.getSearchWorkModel().setFilterMainName(
									dept.getName());
							Logger.Logd("mainId=>" + dept.getId());
							secondDataList.clear();
							secondDataList
									.addAll(children.get(position));
							secondListViewAdapter.notifyDataSetChanged();
						}
					}
				});
		// Fills the right column with the default group before refresh may replace it with the
		// stored group.
		if (mainPosition < children.size()) {
			secondDataList.addAll(children.get(mainPosition));
		}

		secondListViewAdapter = new TextSecondAdapter(context,
				secondDataList, R.drawable.choose_item_right,
				R.drawable.choose_plate_item_selector);
		secondListViewAdapter.setTextSize(15.0f);
		secondListViewAdapter.setSelectedPositionNoNotify(secondPosition);
		secondListView.setAdapter(secondListViewAdapter);

		secondListViewAdapter
				.setOnItemClickListener(new TextSecondAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View v, int position) {
						final SecondBean persons = secondDataList
								.get(position);
						showString = persons.getName();
						secondId = persons.getId().toString();

						Logger.Logd("secondId=>" + secondId);
						// Id "0" is the first entry of every group and resets the label to the
						// default text.
						if (secondId.equalsIgnoreCase("0")) {
							showString = "快捷筛选";
						}

						if (mOnSelectListener != null) {
							mOnSelectListener.setValues(secondId, showString);
						}
					}
				});

		refresh();
		if ("".equalsIgnoreCase(showString) || showString == null) {
			showString = "快捷筛选";
		}

		// Uses the restored right-hand selection as the label unless it is the id-0 entry.
		if (secondPosition < secondDataList.size()) {

			SecondBean persons = secondDataList.get(secondPosition);
			if (persons.getId() != 0) {

				Logger.Logd("persons=>" + persons.getName());
				showString = persons.getName();
			}
		}
		setDefaultSelect();

		// Defaults the main id to "1", the first group, so refresh in a later instance can parse
		// it.
		if (ModelManager.getSearchWorkModel().getFilterMainId() == null) {
			ModelManager.getSearchWorkModel().setFilterMainId("1");
		}

	}

	/**
	 * Builds main groups with ids 1, 2 and 3 from cus_mian_follow_data, which needs at least three
	 * entries. Each group's item ids are array indexes, so ids repeat across groups: every group
	 * has an item 0.
	 */
	public List<MainBean> getDatas() {
		
		String[] SecondEm = getResources().getStringArray(
				R.array.cus_second_employee);
		Group<SecondBean> list1 = new Group<SecondBean>();
		for (int i = 0; i < SecondEm.length; i++) {
			SecondBean SecondBean = new SecondBean();
			SecondBean.setDeptId(1);
			SecondBean.setId(i);
			SecondBean.setName(SecondEm[i]);
			list1.add(SecondBean);
		}

		String[] SecondTurnover = getResources().getStringArray(
				R.array.cus_second_turnover);
		Group<SecondBean> list2 = new Group<SecondBean>();
		for (int i = 0; i < SecondTurnover.length; i++) {
			SecondBean SecondBean = new SecondBean();
			SecondBean.setDeptId(2);
			SecondBean.setId(i);
			SecondBean.setName(SecondTurnover[i]);
			list2.add(SecondBean);
		}

		String[] SecondRole = getResources().getStringArray(
				R.array.cus_second_role);
		Group<SecondBean> list3 = new Group<SecondBean>();
		for (int i = 0; i < SecondRole.length; i++) {
			SecondBean SecondBean = new SecondBean();
			SecondBean.setDeptId(3);
			SecondBean.setId(i);
			SecondBean.setName(SecondRole[i]);
			list3.add(SecondBean);
		}

		String[] mians = getResources().getStringArray(
				R.array.cus_mian_follow_data);
		List<MainBean> list = new ArrayList<MainBean>();
		MainBean mainBean = new MainBean();
		mainBean.setId(1);
		mainBean.setName(mians[0]);
		mainBean.setPersons(list1);

		list.add(mainBean);
		
		MainBean mainBean1 = new MainBean();
		mainBean1.setId(2);
		mainBean1.setName(mians[1]);
		mainBean1.setPersons(list2);

		list.add(mainBean1);

		MainBean mainBean2 = new MainBean();
		mainBean2.setId(3);
		mainBean2.setName(mians[2]);
		mainBean2.setPersons(list3);

		list.add(mainBean2);

		return list;
	}

	/**
	 * Each group's items are copied into a new list, so clearing secondDataList never empties a
	 * group's own list.
	 */
	public void loadData() {

		List<MainBean> list = getDatas();
		for (int i = 0; i < list.size(); i++) {
			MainBean DeptPerson = list.get(i);

			mainDataList.add(DeptPerson);

			LinkedList<SecondBean> tItem = new LinkedList<SecondBean>();
			List<SecondBean> persons = DeptPerson.getPersons();

			tItem.addAll(persons);
			children.put(i, tItem);

		}

	}

	/**
	 * Works only when a second id is stored, and then needs a numeric main id. The group whose id
	 * equals the main id fills the right column. Every group is then scanned for an item whose id
	 * matches. Because ids repeat across groups, a stored id of "1" matches in every group with
	 * two or more items, and the last match sets mainPosition and secondPosition.
	 */
	public void refresh() {

		Logger.Logd("ModelManager=mainId=>"
				+ ModelManager.getSearchWorkModel().getFilterMainId());
		Logger.Logd("ModelManager=secondId=>"
				+ ModelManager.getSearchWorkModel().getFilterSecondId());

		for (int i = 0; i < mainDataList.size(); i++) {
			MainBean DeptPerson = mainDataList.get(i);
			List<SecondBean> persons = DeptPerson.getPersons();
			if (ModelManager.getSearchWorkModel().getFilterSecondId() != null) {

				if (DeptPerson.getId() == Integer.valueOf(ModelManager
						.getSearchWorkModel().getFilterMainId())) {

					secondPosition = i;
					mainPosition = i;
					secondDataList.clear();
					secondDataList.addAll(persons);
					Logger.Logd("mainId=>" + i);
					mainListViewAdapter.setSelectedPositionNoNotify(i);

				}

				for (int j = 0; j < persons.size(); j++) {
					SecondBean person = persons.get(j);
					String personIdString = person.getId().toString();

					if (personIdString.equals(ModelManager
							.getSearchWorkModel().getFilterSecondId())) {

						mainPosition = i;
						secondPosition = j;
						Logger.Logd("mainId=>" + j);
						secondListViewAdapter.setSelectedPositionNoNotify(j);
					}
				}
			}
		}

	}

	/**
	 * Scrolls both lists to the restored positions; the highlight itself was set through the
	 * adapters.
	 */
	public void setDefaultSelect() {
		mainListView.setSelection(mainPosition);
		secondListView.setSelection(secondPosition);
	}

	/**
	 * The stored second id decides the label, so a missing or "0" id shows the default text
	 * whatever showString holds.
	 */
	public String getShowText() {
		if (ModelManager.getSearchWorkModel().getFilterSecondId() == null) {
			return "快捷筛选";
		} else if (ModelManager.getSearchWorkModel().getFilterSecondId()
				.equalsIgnoreCase("0")) {
			return "快捷筛选";
		} else {
			return showString;
		}
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		public void setValues(String id, String showString);
	}

}
