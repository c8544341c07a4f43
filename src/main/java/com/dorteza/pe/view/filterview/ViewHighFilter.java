/*
 * Builds a two-column quick filter for ModelManager.getNearByCusModel(): the left list holds four
 * fixed groups and the right list holds the entries of the group picked on the left, all read from
 * string array resources. The constructor runs init, which loads the data through loadData and
 * getDatas, wires both adapters, calls refresh to restore the earlier choice from the model, then
 * scrolls both lists with setDefaultSelect. Left clicks write the group id and name into the model
 * and swap the right list's rows. Right clicks only pass the entry id and label to the
 * OnSelectListener. secondDataList is the one list the right adapter shows, so it is cleared and
 * refilled in place rather than replaced.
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

/**
 * 快捷筛选（二级）
 * 客户
 * 1.时间 2.员工 3.成交 4.品质
 */
public class ViewHighFilter extends LinearLayout implements ViewBaseAction {
	private static final String TAG = "ViewHighFilter";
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
	 * Backing list of secondListViewAdapter; it is changed with clear/addAll and then
	 * notifyDataSetChanged is called, so the adapter shows the new rows without being rebuilt.
	 */
	private LinkedList<SecondBean> secondDataList = new LinkedList<SecondBean>();// 数据源
	/**
	 * Child lists keyed by row index in mainDataList (0 to 3), not by MainBean id (1 to 4), so
	 * children.get(position) lines up with a click on the left list.
	 */
	private SparseArray<LinkedList<SecondBean>> children = new SparseArray<LinkedList<SecondBean>>();// 子数据
	/**
	 * 当前的位置
	 */
	private int mainPosition = 0, secondPosition = 0;
	/**
	 * Label returned by getShowText; it falls back to this default text whenever the chosen entry
	 * has id 0.
	 */
	private String showString = "快捷筛选";

	public ViewHighFilter(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_region, this, true);
		mainListView = (ListView) findViewById(R.id.listView);
		secondListView = (ListView) findViewById(R.id.listView2);
		setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg));
		// Data must be loaded before the adapters are built and before children.size() is checked
		// below; without it both lists start empty and every left click is ignored.
		loadData();

		// 部门，
		mainListViewAdapter = new TextMainAdapter(context, mainDataList, R.drawable.choose_item_cuss_selected,
				R.drawable.choose_eara_item_selector);
		mainListViewAdapter.setTextSize(17);
		mainListViewAdapter.setSelectedPositionNoNotify(mainPosition);
		mainListView.setAdapter(mainListViewAdapter);
		mainListViewAdapter.setOnItemClickListener(new TextMainAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// Skips a click index with no child list; once loadData has run there is one child
				// list per left row.
				if (position < children.size()) {
					// 获取部门信息
					MainBean dept = mainDataList.get(position);
					// 赋值给model
					ModelManager.getNearByCusModel().setFilterMainId(dept.getId() + "");
					ModelManager.getNearByCusModel().setFilterMainName(dept.getName());
					Logger.Logd("mainId=>" + dept.getId());
					// Only the group is written to the model here; this class never writes the
					// second id, so the stored entry stays unchanged until something outside saves
					// a new one.
					secondDataList.clear();
					secondDataList.addAll(children.get(position));
					secondListViewAdapter.notifyDataSetChanged();
				}
			}
		});
		// mainPosition is still 0 here, so the right list starts with the first group's entries
		// before refresh moves the selection.
		if (mainPosition < children.size()) {
			secondDataList.addAll(children.get(mainPosition));
		}
		secondListViewAdapter = new TextSecondAdapter(context, secondDataList, R.drawable.choose_item_right,
				R.drawable.choose_plate_item_selector);
		secondListViewAdapter.setTextSize(15);
		secondListViewAdapter.setSelectedPositionNoNotify(secondPosition);
		secondListView.setAdapter(secondListViewAdapter);
		secondListViewAdapter.setOnItemClickListener(new TextSecondAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				SecondBean persons = secondDataList.get(position);
				showString = persons.getName();
				showId = persons.getId().toString();
				Logger.Logd("secondId=>" + showId);
				// Id 0 is the first string of each group; choosing it resets the label to the
				// default text instead of showing its own name.
				if (showId.equalsIgnoreCase("0")) {
					showString = "快捷筛选";
				}
				if (mOnSelectListener != null) {
					mOnSelectListener.setValues(showId, showString);

				}
			}
		});

		// refresh添加刷新
		refresh();
		// 设置
		if ("".equalsIgnoreCase(showString) || showString == null) {
			showString = "快捷筛选";
		}

		// After refresh, secondPosition points at the restored entry; its name becomes the label
		// unless its id is 0.
		if (secondPosition < secondDataList.size()) {
			SecondBean persons = secondDataList.get(secondPosition);
			if (persons.getId() != 0) {
				Logger.Logd("persons=>" + persons.getName());
				showString = persons.getName();
			}

		}
		setDefaultSelect();
		// The default main id "1" is set only after refresh has run, so that first refresh sees
		// whatever the model held before.
		if (ModelManager.getNearByCusModel().getFilterMainId() == null) {
			ModelManager.getNearByCusModel().setFilterMainId("1");
		}

	}

	/**
	 * 获取快捷搜索的菜单
	 * 
	 * @return
	 */
	public List<MainBean> getDatas() {
		// Each of the four groups is built the same way: deptId is the group number 1 to 4 and id
		// is the index in its string array. Every group therefore starts at id 0 and ids repeat
		// across groups, so only the pair of main id and second id picks one entry.
		String[] SecondTime = getResources().getStringArray(R.array.cus_second_time);
		Group<SecondBean> list2 = new Group<SecondBean>();
		int i = 0;
		for (i = 0; i < SecondTime.length; i++) {
			SecondBean SecondBean = new SecondBean();
			SecondBean.setDeptId(1);// 一个菜单的按个子对象的部门id
			SecondBean.setId(i);
			SecondBean.setName(SecondTime[i]);

			list2.add(SecondBean);

		}
		String[] SecondEm = getResources().getStringArray(R.array.cus_second_employee);
		Group<SecondBean> list3 = new Group<SecondBean>();
		for (i = 0; i < SecondEm.length; i++) {
			SecondBean SecondBean = new SecondBean();
			SecondBean.setDeptId(2);// 一个菜单的按个子对象的部门id
			SecondBean.setId(i);
			SecondBean.setName(SecondEm[i]);
			list3.add(SecondBean);

		}
		String[] SecondTurnover = getResources().getStringArray(
				R.array.cus_second_turnover);
		Group<SecondBean> list4 = new Group<SecondBean>();
		for (i = 0; i < SecondTurnover.length; i++) {
			SecondBean SecondBean = new SecondBean();
			SecondBean.setDeptId(3);// 一个菜单的按个子对象的部门id
			SecondBean.setId(i);
			SecondBean.setName(SecondTurnover[i]);
			list4.add(SecondBean);

		}

		String[] SecondQuality = getResources().getStringArray(
				R.array.cus_second_quality);
		Group<SecondBean> list5 = new Group<SecondBean>();
		for (i = 0; i < SecondQuality.length; i++) {
			SecondBean SecondBean = new SecondBean();
			SecondBean.setDeptId(4);// 一个菜单的按个子对象的部门id
			SecondBean.setId(i);
			SecondBean.setName(SecondQuality[i]);
			list5.add(SecondBean);

		}

		// cus_mian_data needs at least four entries, because indices 0 to 3 are read directly; a
		// shorter array throws ArrayIndexOutOfBoundsException.
		String[] mians = getResources().getStringArray(R.array.cus_mian_data);// 主
		List<MainBean> list = new ArrayList<MainBean>();
		MainBean mainBean = new MainBean();
		mainBean.setId(1);
		mainBean.setName(mians[0]);
		mainBean.setPersons(list2);

		list.add(mainBean);
		MainBean mainBean1 = new MainBean();
		mainBean1.setId(2);
		mainBean1.setName(mians[1]);
		mainBean1.setPersons(list3);

		list.add(mainBean1);
		MainBean mainBean2 = new MainBean();
		mainBean2.setId(3);
		mainBean2.setName(mians[2]);
		mainBean2.setPersons(list4);

		list.add(mainBean2);
		MainBean mainBean3 = new MainBean();
		mainBean3.setId(4);
		mainBean3.setName(mians[3]);
		mainBean3.setPersons(list5);

		list.add(mainBean3);

		return list;
	}

	/**
	 * Appends to mainDataList without clearing it, so a second call would add four more left rows
	 * while children 0 to 3 are overwritten with the new lists.
	 */
	public void loadData() {
		List<MainBean> list = getDatas();
		for (int i = 0; i < list.size(); i++) {
			// 初始化部门数据,这里是采用树型的数据结构，用索引来实现表连接。取出部门数据，添加在部门数据集合中。用索引来标识是部门的。
			MainBean deptPerson = list.get(i);
			mainDataList.add(deptPerson);

			LinkedList<SecondBean> tItem = new LinkedList<SecondBean>();
			List<SecondBean> persons = deptPerson.getPersons();
			tItem.addAll(persons);
			children.put(i, tItem);

		}
	}

	/**
	 * 刷新列表
	 * 客户关系
	 * 1.时间 2.员工 3.成交 4.品质 
	 */
	public void refresh() {
		Logger.Logd("ModelManager=mainId=>"+ModelManager.getNearByCusModel().getFilterMainId());
		Logger.Logd("ModelManager=secondId=>"+ModelManager.getNearByCusModel().getFilterSecondId());
		// Nothing is restored unless the model holds a second id; the stored main id is then
		// parsed with Integer.valueOf on each pass and compared with the group ids 1 to 4.
		for (int i = 0; i < mainDataList.size(); i++) {
			MainBean deptPerson = mainDataList.get(i);
			List<SecondBean> persons = deptPerson.getPersons();// 第一部门的多少人
			if (ModelManager.getNearByCusModel().getFilterSecondId() != null) {
				if (deptPerson.getId() == Integer.valueOf(ModelManager.getNearByCusModel().getFilterMainId())) {
					secondPosition = i;
					mainPosition = i;
					secondDataList.clear();
					secondDataList.addAll(persons);
					Logger.Logd("mainId=>" + i);
					mainListViewAdapter.setSelectedPositionNoNotify(i);
				}

				  // This id scan runs for every group. Because ids restart at 0 in each group, the
				  // positions end at the last group that has a child with that id. Example: main
				  // id "1" and second id "1" give mainPosition 3 and secondPosition 1 when the
				  // fourth group has at least two entries.
				  for (int j = 0; j < persons.size(); j++) {// 部门里多少人
					  SecondBean person = persons.get(j);
					String personIdString = person.getId().toString();
					if (personIdString.equals(ModelManager.getNearByCusModel()
							.getFilterSecondId())) {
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
	 * Only scrolls the lists to the stored positions; the highlighted rows are set separately
	 * through the adapters' setSelectedPositionNoNotify.
	 */
	public void setDefaultSelect() {
		mainListView.setSelection(mainPosition);
		secondListView.setSelection(secondPosition);

	}

	/**
	 * A missing or "0" second id in the model means no filter, so the default text is returned
	 * instead of showString.
	 */
	public String getShowText() {
		if (ModelManager.getNearByCusModel().getFilterSecondId() == null) {
			return "快捷筛选";
		}
		if (ModelManager.getNearByCusModel().getFilterSecondId().equalsIgnoreCase("0")) {
			return "快捷筛选";
		}
		return showString;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		/**
		 * Receives the entry id as a string, for example "0" for the first entry of any group,
		 * together with the label worked out at click time.
		 */
		void setValues(String showIds, String showString);
	}

	/**
	 * show and hide are the ViewBaseAction callbacks; this view does nothing on them.
	 */
	public void show() {

	}

	public void hide() {

	}

}
