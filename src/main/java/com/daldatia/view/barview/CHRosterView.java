/*
 * Shows the room roster as a paged list with a search box, a clear button and previous/next
 * arrows. In a normal room, loadUsers slices one page out of RoomConfig's sorted user list. In a
 * big room, getRoomUser only sends a page request to LocalDataManager, and the list arrives later
 * through setUsers. A search asks LocalDataManager for every matching user at once. setUsers then
 * stores the matches and pages through them locally with showSearchPage, while the searching flag
 * decides which list, page number and total the pager and arrows use.
 */
package com.daldatia.view.barview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import gardavex.bean.RoomUser;

import com.daldatia.R;
import com.daldatia.adapter.RosterAdapter;
import com.daldatia.manage.LiveRoomObserver;
import com.daldatia.manage.LocalDataManager;
import com.daldatia.manage.RecyclerLinearManager;
import com.ralvovo.util.KeyboardUtils;
import com.ralvovo.role.RoomConfig;

import java.util.ArrayList;
import java.util.HashMap;

import skin.support.widget.SkinCompatLinearLayout;

public class CHRosterView extends SkinCompatLinearLayout implements View.OnClickListener, TextView.OnEditorActionListener {

    private Context context;
    private RecyclerView rosterList;
    private TextView studentCountText;
    private EditText searchInput;
    private ImageView prevButton;
    private ImageView nextButton;//iv_right
    private TextView pageNumText;
    private ImageView clearButton;
    private RecyclerLinearManager layoutManager;
    private RosterAdapter rosterAdapter;

    /**
     * One-based page number of the full roster; page 3 starts at offset (3 - 1) * pageSize.
     */
    private int page = 1;
    private ArrayList<RoomUser> allUsers = new ArrayList<RoomUser>();
    private int totalCount;
    /**
     * While true, setUsers, refreshPager and the arrows work on searchResults, searchPage and
     * searchTotal instead of the full-roster fields.
     */
    private boolean searching;
    private int searchTotal;

    private int searchPage = 1;
    private ArrayList<RoomUser> searchResults = new ArrayList<RoomUser>();

    public CHRosterView(Context context) {
        this(context, null);
    }

    public CHRosterView(Context context, AttributeSet attr) {
        this(context, attr, 0);
        // Only the one- and two-argument constructors set vertical orientation; the three-argument
        // constructor leaves the layout's default.
        setOrientation(LinearLayout.VERTICAL);

    }

    public CHRosterView(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_roster, this, true);
        rosterList = (RecyclerView) findViewById(R.id.lv_roster);
        studentCountText = (TextView) findViewById(R.id.tv_roster);
        searchInput = (EditText) findViewById(R.id.et_search);
        prevButton = (ImageView) findViewById(R.id.iv_left);
        nextButton = (ImageView) findViewById(R.id.iv_right);
        pageNumText = (TextView) findViewById(R.id.tv_num);
        clearButton = (ImageView) findViewById(R.id.iv_clean);
        LinearLayout llView = (LinearLayout) findViewById(R.id.ll_view);
        clearButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        searchInput.setOnEditorActionListener(this);
        layoutManager = new RecyclerLinearManager(context, RecyclerView.VERTICAL, false);
        rosterList.setLayoutManager(layoutManager);
        rosterAdapter = new RosterAdapter(context);
        rosterList.setAdapter(rosterAdapter);
        loadUsers();
    }

    private void showUsers(ArrayList<RoomUser> users) {
        if (users != null) {
            rosterAdapter.setUsers(users);
            rosterAdapter.notifyDataSetChanged();
        }
    }

    private void getRoomUser() {

        // Only sends a request, and only in a big room; the returned page is shown when setUsers
        // is called.
        if (!LiveRoomObserver.bigRoom){
            return;
        }

        int[] roles = {1, 2};
        // The offset is written to a shared static field before the request, e.g. with a page size
        // of 20, page 3 gives offset 40.
        LocalDataManager.pageOffset = (page - 1) * LocalDataManager.pageSize;
        HashMap<String,Object> sortMap = new HashMap<>();
        sortMap.put("ts","asc");
        sortMap.put("role", "asc");
        LocalDataManager.getInstance().requestUsers(roles,
                LocalDataManager.pageOffset,
                LocalDataManager.pageSize,
                null,
                sortMap);
    }

    private void showSearchPage() {
        // Both bounds are clamped to the list size so subList never throws: with 25 results and a
        // page size of 10, page 3 shows items 20 to 25 and page 4 shows an empty list.
        int begin = Math.min((searchPage-1)*LocalDataManager.pageSize,searchResults.size());
        int end = Math.min(searchPage*LocalDataManager.pageSize,searchResults.size());
        // The slice is copied so the adapter does not hold a view of searchResults, which setUsers
        // clears later.
        showUsers(new ArrayList<RoomUser>(searchResults.subList(begin,end)));
        refreshPager();
    }

    private void searchRoomUsers(String key) {
        int[] roles = {1, 2};
        HashMap<String,Object> sortMap = new HashMap<>();
        sortMap.put("ts","asc");
        sortMap.put("role", "asc");
        // Asks from offset 0 with totalCount as the limit, so all matches come back in one
        // response and paging happens locally.
        LocalDataManager.getInstance().requestUsers(roles,
                0, totalCount, key, sortMap);
    }

    private void refreshPager() {
        int total = searching ? searchTotal : totalCount;
        int currentPage = searching ? searchPage : page;
        // Ceiling division: 45 users with a page size of 20 gives 2, plus 1 for the remainder, so
        // 3 pages; zero users still displays "1 / 1".
        int pageMax = total / (LocalDataManager.pageSize);
        if (total % (LocalDataManager.pageSize) > 0 ) {
            pageMax++;
        }
        pageNumText.setText(currentPage + " / " + (pageMax == 0 ? 1 : pageMax));
        prevButton.setEnabled(currentPage != 1);
        // Next is disabled once the current page reaches the total, e.g. page 3 * 20 = 60 >= 45.
        nextButton.setEnabled(currentPage * LocalDataManager.pageSize >= total ? false : true);
    }

    public void setUsers(ArrayList<RoomUser> users) {
        // Outside search the list replaces allUsers whole and is shown without slicing; during
        // search it becomes the full match set, its size becomes the total, and the current
        // searchPage is shown.
        if (!searching) {
            allUsers.clear();
            allUsers.addAll(users);
            showUsers(allUsers);
        }else {
            searchTotal = users.size();
            searchResults.clear();
            searchResults.addAll(users);
            showSearchPage();
        }
    }

    public void loadUsers(){
        // allUsers is emptied even when RoomConfig returns null, but the adapter is only refreshed
        // on the non-null path.
        allUsers.clear();
        ArrayList<RoomUser> sortUsers = RoomConfig.getInstance().getSortedUsers(true);
        if (sortUsers != null && page >= 1){

            // The label shows countUsers(false), but the next line replaces the totalCount set
            // here with countUsers(true), which is the total used for paging.
            updateStudentCount(RoomConfig.getInstance().countUsers(false),0);
            totalCount = RoomConfig.getInstance().countUsers(true);
            refreshPager();
            int begin = Math.min((page - 1) * LocalDataManager.pageSize, sortUsers.size());
            int end = Math.min(page * LocalDataManager.pageSize, sortUsers.size());
            allUsers.addAll(sortUsers.subList(begin, end));
            showUsers(allUsers);
        }
    }

    public void updateStudentCount(int studentCount, int teacherCount) {

        totalCount = studentCount + teacherCount;
        // totalCount is always updated; the label and pager are refreshed only once the views
        // exist.
        if (studentCountText != null && nextButton != null) {
            String students = getResources().getString(R.string.roster_students);
            studentCountText.setText(students + ":" + studentCount);
            refreshPager();
        }
    }

    @Override
    public void onClick(View v) {

        if ( v.getId() == R.id.iv_left) {
            if (searching) {
                // Nothing stops searchPage from going below 1; it relies on refreshPager having
                // disabled the arrow on the first page.
                searchPage--;
                showSearchPage();
            }else {
                page--;
                if (LiveRoomObserver.bigRoom){
                    getRoomUser();
                }else {
                    loadUsers();
                }
                // refreshPager runs right after these calls, so its rule decides the final enabled
                // state of both arrows.
                prevButton.setEnabled(page != 1);
                nextButton.setEnabled(page * LocalDataManager.pageSize > totalCount ? false : true);
                refreshPager();
            }
        } else if (v.getId() == R.id.iv_right) {
            if (searching) {
                searchPage++;
                showSearchPage();
            }else {
                page++;
                if (LiveRoomObserver.bigRoom){
                    getRoomUser();
                }else {
                    loadUsers();
                }
                prevButton.setEnabled(page-1 >= 1 );
                nextButton.setEnabled(page * LocalDataManager.pageSize > totalCount ? false : true);
                refreshPager();
            }
        }else if (v.getId() == R.id.iv_clean) {

            // Leaving search mode first makes refreshPager use page and totalCount, and the
            // previously held roster page is shown again without a new request.
            searching = false;
            LocalDataManager.getInstance().clearUsers(context);
            showUsers(allUsers);
            refreshPager();
            searchInput.setText("");
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; empty or blank input shows a hint and keeps the
        // current mode, and the action is consumed either way.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            KeyboardUtils.hideKeyboard(searchInput);
            String content = searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(content)){
                Toast.makeText(context, context.getString(R.string.search_tips),
                        Toast.LENGTH_SHORT).show();
            } else {
                // The mode flag, the reset to page 1 and clearing the previous search come before
                // the request, so the incoming setUsers call is treated as a fresh search.
                searching = true;
                searchPage = 1;
                LocalDataManager.getInstance().clearSearch();
                searchRoomUsers(content);
            }
            return  true;
        }
        return false;
    }
}
