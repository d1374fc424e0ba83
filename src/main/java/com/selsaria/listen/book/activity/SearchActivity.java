/*
 * Search screen where the user types a keyword or taps one of ten preset chips. search() asks the
 * play controller for one page of results and passes a SearchResultCallback to receive them.
 * onCreate runs initViews, then bindListeners, then initActionReceiver, and each step uses the
 * views set up before it. A keyword that arrives in the launch intent starts a search at once. The
 * text watcher swaps the buttons and the empty view as the input empties or fills. page and
 * lastKeyword hold the page to request next and the keyword to compare against.
 */
package com.selsaria.listen.book.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.melneza.booklisten.vo.AudioResult;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.adapter.AudioAdapter;
import com.selsaria.listen.book.application.AppManager;
import com.selsaria.listen.book.utils.CommonUtil;
import com.selsaria.listen.book.utils.UiUtil;
import com.selsaria.listen.book.view.pullrefresh.PullToRefreshButtomListView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {
	EditText searchInput;
	private ImageButton clearInputButton, backButton;
	private Button clearResultsButton, searchButton;
	PullToRefreshButtomListView resultList;
	View emptyView;

	/**
	 * The adapter is built on this same list, so a change to it shows only after
	 * notifyDataSetChanged.
	 */
	List<AudioResult> results = new ArrayList<AudioResult>();
	AudioAdapter adapter;

	/**
	 * Page sent with the next request. It is set back to 1 before the first search for each new
	 * keyword.
	 */
	int page = 1;

	public static void start(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, SearchActivity.class);
		AppManager.getInstance().jumpActivity(activity, intent);
	}

	/**
	 * Stores the keyword under the extra that initActionReceiver reads back, and opens the screen
	 * with zoom-in and slide-out animations.
	 */
	public static void startWithKeyword(Activity context, String keyword) {
		Intent intent = new Intent();
		intent.putExtra("luanch_keyword", keyword);
		intent.setClass(context, SearchActivity.class);
		AppManager.getInstance().jumpActivity(context, intent,
				R.anim.zoomd_in, R.anim.slide_out_bottom);
	}

	// Lets the helper classes of this activity start a search.
	static void callSearch(SearchActivity activity, String keyword, boolean loading) {
		activity.search(keyword, loading);
	}

	/**
	 * An empty keyword returns at once, so no dialog is shown and no request is made. With loading
	 * true, a loading dialog is shown first, reusing the inherited dialog field, and then the
	 * current page is requested.
	 */
	void search(String keyword, boolean loading) {
		if (CommonUtil.isEmpty(keyword))
			return;
		if (loading) {
			dialog = UiUtil.showLoadingDialog(dialog, self);
		}
		playController.loadSearchResult(keyword, new SearchResultCallback(this, keyword), page);
	}

	@SuppressLint("HandlerLeak")
	protected void initActionReceiver() {
		Intent intent = getIntent();
		String keyword = intent.getStringExtra("luanch_keyword");
		// Resets to the first page and puts the list into refresh mode before the launch search
		// starts.
		if (!CommonUtil.isEmpty(keyword)) {
			searchInput.setText(keyword);
			page = 1;
			resultList.setRefresh(true);
			search(keyword, true);
		}

		// Posts a single message to SearchHandler after 1000 ms, whether or not the intent held a
		// keyword.
		new SearchHandler(SearchActivity.this).sendEmptyMessageDelayed(0, 1000);
	}

	/**
	 * A search runs only when the typed or chip keyword differs from this value. The clear-input
	 * button sets it back to empty.
	 */
	String lastKeyword = CommonUtil.emptyString;

	protected void initViews(Bundle bundle) {
		emptyView = findViewById(R.id.emptyView);
		searchInput = (EditText) findViewById(R.id.input);
		clearInputButton = (ImageButton) findViewById(R.id.clearbykey);
		backButton = (ImageButton) findViewById(R.id.header_left);
		resultList = (PullToRefreshButtomListView) findViewById(R.id.result_list);
		searchButton = (Button) findViewById(R.id.search);
		clearResultsButton = (Button) findViewById(R.id.clear_result);
		adapter = new AudioAdapter(self, results);
		resultList.setAdapter(adapter);
		// Pulling down does not start a refresh. Paging goes through the listener set in
		// bindListeners.
		resultList.setPullToRefreshEnabled(false);

		// A blank footer 55 dp high leaves empty space after the last result row.
		View footerView = new View(self);
		footerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, UiUtil.dpToPx(55)));

		resultList.getRefreshableView().addFooterView(footerView);

	}

	protected void bindListeners() {
		searchButton.setOnClickListener(this);
		clearInputButton.setOnClickListener(this);
		searchInput.addTextChangedListener(this);
		clearResultsButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// The ten preset chips share onClick, and each one supplies its keyword from a child view
		// with id text.
		findViewById(R.id.action0).setOnClickListener(this);
		findViewById(R.id.action1).setOnClickListener(this);
		findViewById(R.id.action2).setOnClickListener(this);
		findViewById(R.id.action3).setOnClickListener(this);
		findViewById(R.id.action4).setOnClickListener(this);
		findViewById(R.id.action5).setOnClickListener(this);
		findViewById(R.id.action6).setOnClickListener(this);
		findViewById(R.id.action7).setOnClickListener(this);
		findViewById(R.id.action8).setOnClickListener(this);
		findViewById(R.id.action9).setOnClickListener(this);

		findViewById(R.id.back).setOnClickListener(this);

		resultList.setOnRefreshLoadListener(new SearchPullListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// An empty input shakes the field with a hint and starts no search.
		case R.id.search:
			String keyword = searchInput.getText().toString();
			if (CommonUtil.isEmpty(keyword)) {
				UiUtil.focusWithShake(self, searchInput, "请输入书名/作者/播音");
				return;
			}
			if (!lastKeyword.equals(keyword)) {
				page = 1;
				resultList.setRefresh(true);
				search(keyword, true);
			}
			break;
		case R.id.clearbykey:
			searchInput.setText(CommonUtil.emptyString);
			lastKeyword = CommonUtil.emptyString;
			break;
		// Clearing results closes this screen.
		case R.id.clear_result:
			closeActivity();
			break;
		case R.id.header_left:
			// The header back button closes this screen and also launches the main activity with
			// 0.
			closeActivity();
			BookMainActivity.launch(self, 0);
			break;
		case R.id.action0:
		case R.id.action1:
		case R.id.action2:
		case R.id.action3:
		case R.id.action4:
		case R.id.action5:
		case R.id.action6:
		case R.id.action7:
		case R.id.action8:
		case R.id.action9:
			// The chip's label is put into the input, which fires afterTextChanged, and is then
			// searched the same way as a typed keyword.
			TextView text = (TextView) v.findViewById(R.id.text);
			String chipKeyword = text.getText().toString();
			searchInput.setText(chipKeyword);
			if (!lastKeyword.equals(chipKeyword)) {
				page = 1;
				resultList.setRefresh(true);
				search(chipKeyword, true);
			}
			break;
		case R.id.back:
			closeActivity();
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty input shows the empty view, hides the list, the clear-input button and the search
		// button, and shows the clear-results button. Non-empty input swaps the three buttons back
		// but leaves the visibility of the list and the empty view as it was.
		int length = s.length();
		int paddingLeftInput = UiUtil.dpToPx(25);
		if (length == 0) {
			searchInput.setBackgroundResource(R.drawable.input_bg);
			searchInput.setPadding(paddingLeftInput, 0, 0, 0);
			emptyView.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.GONE);
			clearInputButton.setVisibility(View.GONE);
			clearResultsButton.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.GONE);
		} else {
			searchInput.setBackgroundResource(R.drawable.input_bg_focus);
			searchInput.setPadding(paddingLeftInput, 0, 0, 0);
			clearInputButton.setVisibility(View.VISIBLE);
			clearResultsButton.setVisibility(View.GONE);
			searchButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Views must exist before listeners are bound, and both must be in place before a launch
	 * keyword can trigger a search.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_drawer_layout);
		initViews(savedInstanceState);
		bindListeners();
		initActionReceiver();
	}
}
