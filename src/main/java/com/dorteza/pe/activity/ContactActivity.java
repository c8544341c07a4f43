/*
 * Holds the state of a contact screen built on BaseActivity as fields only: a sorted contact list
 * with two adapters, a refreshable list view with a loading footer, search text and voice and
 * cancel buttons, a popup window, and several dialogs.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.iflytek.ui.RecognizerDialog;
import com.dorteza.pe.view.LoadingProDialog;
import com.dorteza.pe.view.MyListDialog;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.RefreshListView;
import com.dorteza.pe.view.adapter.ContactListAdapter;
import com.dorteza.pe.view.contact.SortAdapter;
import com.dorteza.pe.view.contact.SortContact;
import com.dorteza.pe.view.filterview.EveryDayPicPopupWindow;

import java.util.List;

/**
 * 通讯录
 */
public class ContactActivity extends BaseActivity {
	private  static final int REST_ADD_CONTACT=1;
	/**
	 * Network-type codes: NET_WORK_WINF is 1 and NET_WORK_3G is 2, so the two types never share a
	 * value.
	 */
	private  static final int  NET_WORK_WINF=1;
	private  static final int  NET_WORK_3G=2;
	private Context mContext;
	private List<SortContact> SourceDateList;
	private SortAdapter adapter;
	private MySingleChooseListDialog myDialog;
    private LoadingProDialog loadProDialog;
    /**
     * Starts false, so no next-page load is marked as running when the activity is created.
     */
    private boolean loadingNextPage=false;
    private RefreshListView sortListView;
	private	EveryDayPicPopupWindow everyPicPopu;
	private EditText search_plate; 
	private ImageButton voice_search_button; 
	private  ImageButton cancel_search_button;
	private ContactListAdapter contactListAdapter;
	private boolean flag=false;
	/**
	 * Package-private, unlike the private fields around it, and false by default.
	 */
	boolean refresh=false;
    private RelativeLayout mFooterViewLoading;
    /**
     * Stays null until a recognizer dialog is assigned.
     */
    private RecognizerDialog isrDialog=null;
    private   ImageButton black ;
    private MyListDialog myListDialog;
    

}
