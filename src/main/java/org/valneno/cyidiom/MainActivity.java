/*
 * Main screen of an idiom lookup app, which runs every lookup on a short-lived worker thread and
 * hands the resulting list to the main thread through a Handler. A lookup can start from four
 * places: the search box, whose query depends on searchMode; the four-slot pattern in the mode
 * dialog; the letter strip; or the result returned from IndexActivity. SEARCH_START shows the
 * spinner, and SEARCH_COMPLETE replaces searchList and binds a fresh SearchAdapter over it. The
 * fields searchList, searchMode, firstChar and mode7SearchWords are shared between the listeners
 * and the worker threads. Tapping a result opens its details, long-pressing it saves it as a
 * favorite, and Back asks before leaving.
 */
package org.valneno.cyidiom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.valneno.business.ChineseCode;
import org.valneno.business.DBManager;
import org.valneno.vo.CY;
import org.valneno.vo.Catelog;
import org.valneno.vo.WordType;

public class MainActivity extends Activity {

	/**
	 * Message codes read by MyHandlerCallback: SEARCH_START shows the spinner, and SEARCH_COMPLETE
	 * carries the found list in msg.obj.
	 */
	private static final int SEARCH_START = 0x1000;
	private static final int SEARCH_COMPLETE = 0x1001;
	private static final int SEARCH_NOTIFY_DATA = 0x1003;

	/**
	 * Lets onActivityResult tell the reply from IndexActivity apart from any other result.
	 */
	private static final int INDEX_ACTIVITY_REQUEST_CODE = 1235;

	TextView tvAppTitle;
	EditText etSearch;
	Button btnSearch;
	Button btnIndex;
	Button btnGame;
	TextView tvContent;
	Button btnOptions;
	ImageView ivSearchMode;
	ImageView ivFavorite;

	ImageView ivAlphabetScroller;
	TextView tvAlphabetShow;
	/**
	 * Holds 23 letters with I, U and V left out, so mathScrollerPosition clamps its index to
	 * 0..22.
	 */
	static String[] alphas = { "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z" };
	/**
	 * Last letter picked on the scroller; it starts at "A" and is only queried when the finger
	 * lifts.
	 */
	String firstChar = "A";

	/**
	 * Four-slot pattern built by the advanced position search, with "_" in each blank slot.
	 */
	String mode7SearchWords = "";

	ListView lvSearchResult;

	SearchAdapter searchAdapter;

	ProgressDialog progressDialog;

	/**
	 * Backs SearchAdapter and the click handlers. Each finished search replaces the whole list,
	 * and it can become null when getTypeCY fails, which getCount tolerates.
	 */
	List<CY> searchList = new ArrayList<CY>();

	DBManager dbManager;

	/**
	 * Set from 0 to 6 by the mode dialog and read by the search thread to pick the query. Modes 1
	 * and 3 both call queryByFirstWord.
	 */
	int searchMode = 0;

	InputMethodManager imm;

	/**
	 * Built with the activity on the main thread, so handleMessage can touch views even though
	 * worker threads post to it.
	 */
	Handler handler = new Handler(new MyHandlerCallback());

	/**
	 * Entry last clicked or long-pressed in the result list.
	 */
	CY cy;

	class MyHandlerCallback implements Handler.Callback{

		@Override public boolean handleMessage(Message msg) {
			switch(msg.what){
			case SEARCH_START:
				// The isShowing check keeps a second SEARCH_START from showing the spinner again
				// while it is already up.
				if(progressDialog != null && !(progressDialog.isShowing())){
					progressDialog.show();
				}
				break;
			// A new adapter is set for every finished search instead of notifying the old one, so
			// the list shows the results that the search handed over in msg.obj.
			case SEARCH_COMPLETE:
				// Unchecked cast of whatever list the worker posted. It may be null, which leaves
				// the list empty.
				searchList = (List<CY>) msg.obj;
				tvAppTitle.setText(R.string.app_name);
				searchAdapter = new SearchAdapter(MainActivity.this);
				lvSearchResult.setAdapter(searchAdapter);
				tvContent.setVisibility(View.GONE);
				lvSearchResult.setVisibility(View.VISIBLE);
				
				if(progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				
				//隐藏键盘
				imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(etSearch.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}

				break;
				
			case SEARCH_NOTIFY_DATA:
				searchAdapter.notifyDataSetChanged();
				break;
			}
			return true;
		}		
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//输入法默认隐藏
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.activity_main);

		dbManager = DBManager.getInstance(MainActivity.this);

		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		etSearch = (EditText) findViewById(R.id.et_search);
		btnSearch = (Button) findViewById(R.id.btn_search);
		btnIndex = (Button) findViewById(R.id.btn_index);
		btnGame = (Button) findViewById(R.id.btn_game);
		tvContent = (TextView) findViewById(R.id.tv_content);
		btnOptions = (Button) findViewById(R.id.btn_options);
		ivSearchMode = (ImageView) findViewById(R.id.iv_search_mode);
		ivFavorite = (ImageView) findViewById(R.id.iv_favorite);

		ivAlphabetScroller = (ImageView) findViewById(R.id.iv_alphabet_scroller);
		tvAlphabetShow = (TextView) findViewById(R.id.tv_alphabet_show);
			tvAlphabetShow.setVisibility(View.GONE);

		lvSearchResult = (ListView) findViewById(R.id.lv_search_result);
		//搜索结果默认不可见
			lvSearchResult.setVisibility(View.GONE);

		// One spinner dialog is reused for every search. Touches outside it don't cancel it, so it
		// stays up until SEARCH_COMPLETE dismisses it.
		progressDialog = new ProgressDialog(MainActivity.this);
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getText(R.string.progress_msg));
		progressDialog.setCanceledOnTouchOutside(false);

		ivAlphabetScroller.setClickable(true);
		ivAlphabetScroller
				.setOnTouchListener(alphabetScrollerOnTouch);

		
		//游戏模式选择
		final MainActivity activity = this;
		btnGame.setOnClickListener(v -> {
			AlertDialog dialog = new AlertDialog.Builder(activity).create();
			View view = LayoutInflater.from(activity).inflate(R.layout.dlg_game_sel, null, true);
			TextView tvGame0 = (TextView) view.findViewById(R.id.tv_game0);
			TextView tvGame1 = (TextView) view.findViewById(R.id.tv_game1);
			tvGame0.setOnClickListener(v2 -> {
				startActivity(new Intent(activity, TimeGameActivity.class));
				overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
				dialog.dismiss();
			});
			tvGame1.setOnClickListener(v2 -> {
				startActivity(new Intent(activity, CYCZActivity.class));
				overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
				dialog.dismiss();
			});
			dialog.setView(view);
			Window window = dialog.getWindow();
			// The game picker dialog fills the screen instead of wrapping its content.
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			window.setGravity(Gravity.CENTER);
			window.setWindowAnimations(R.style.dialog_anim);
			dialog.show();
		});

		ivFavorite.setOnClickListener(v -> {
			Intent in = new Intent(activity, FavoriteActivity.class);
			startActivity(in);
			overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
		});
		
		btnSearch.setOnClickListener(v -> {
			String searchMsg = etSearch.getText().toString();
			// Blank or whitespace-only input starts no search and shows no spinner.
			if (!"".equals(searchMsg.trim())) {
				// 开启线程，更新界面
				handler.sendEmptyMessage(SEARCH_START);
				new Thread(() -> {
					String word = ChineseCode.toSimple(searchMsg);
					// Defaulting to the current list means a searchMode outside 0..6 simply posts
					// the existing results back unchanged.
					List<CY> list = searchList;
					switch(searchMode){
					case 0 : list = dbManager.query(word);break;
					case 1 : list = dbManager.queryByFirstWord(word);break;
					case 2 : list = dbManager.queryFromShortSpell(word);break;
					case 3 : list = dbManager.queryByFirstWord(word);break;
					case 4 : list = dbManager.queryBySecondWord(word);break;
					case 5 : list = dbManager.queryByThirdWord(word);break;
					case 6 : list = dbManager.queryByFourthWord(word);break;
					}
					handler.obtainMessage(SEARCH_COMPLETE, list).sendToTarget();
				}).start();
			}
		});

		lvSearchResult.setOnItemLongClickListener((parent, view, i, id) -> {
			// Only an entry that is not yet a favorite is flagged and stored. Returning true
			// consumes the long press, so the normal click that opens the details does not follow.
			cy = searchList.get(i);
			if(cy.getIsFavorite() == 0){
				cy.setIsFavorite(1);
				
				dbManager.addFavorite(cy);
				Toast.makeText(activity, getText(R.string.add_favorite_tip), Toast.LENGTH_SHORT).show();
			}
			searchAdapter.notifyDataSetChanged();
			return true;
		});

		lvSearchResult.setOnItemClickListener((parent, view, i, id) -> {
			// Reloads the full record by id, because list entries may hold only an id and a name,
			// as the ones built by getTypeCY do.
			cy = dbManager.findById(searchList.get(i).getId());
			Intent intent = new Intent(activity, ContentActivity.class);
			intent.putExtra("cy", cy);
			startActivity(intent);
			overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
		});

		btnIndex.setOnClickListener(v -> {
			Intent in = new Intent(activity, IndexActivity.class);
			// The request code is checked again in onActivityResult before the returned extras are
			// read.
			startActivityForResult(in, INDEX_ACTIVITY_REQUEST_CODE);
			overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
		});

		ivSearchMode.setOnClickListener(v -> {
			final AlertDialog dlg = new AlertDialog.Builder(
					activity).create();
			View view = LayoutInflater.from(activity).inflate(R.layout.search_mode, null);
			dlg.setView(view);
			dlg.show();
			Window window = dlg.getWindow();
			// This replaces the view passed to setView after the dialog is shown, so every lookup
			// below goes through the window to reach the views actually on screen.
			window.setContentView(R.layout.search_mode);
			Button btnFreeMode = (Button) window
					.findViewById(R.id.btn_free_mode);
			Button btnFirstWordMode = (Button) window
					.findViewById(R.id.btn_first_word_mode);
			Button btnPositionWordMode = (Button) window
					.findViewById(R.id.btn_position_word_mode);
			Button btnSpellMode = (Button) window
					.findViewById(R.id.btn_spell_mode);
			Button btnPositionWordModeMore = (Button)window.findViewById(R.id.btn_position_word_mode_more);
			
			final LinearLayout llWords = (LinearLayout) window
					.findViewById(R.id.ll_words);
			// Both position panels start hidden; the simple and advanced buttons below reveal one
			// and hide the other.
			llWords.setVisibility(View.GONE);
			
			final LinearLayout llWordsMore = (LinearLayout)window.findViewById(R.id.ll_words_more);
			llWordsMore.setVisibility(View.GONE);
			
			final EditText etWord0More = (EditText)window.findViewById(R.id.et_word0_more);
			final EditText etWord1More = (EditText)window.findViewById(R.id.et_word1_more);
			final EditText etWord2More = (EditText)window.findViewById(R.id.et_word2_more);
			final EditText etWord3More = (EditText)window.findViewById(R.id.et_word3_more);
			ImageButton btnOK = (ImageButton)window.findViewById(R.id.ib_search);
			
			Button btnWord0 = (Button) window
					.findViewById(R.id.btn_word0);
			Button btnWord1 = (Button) window
					.findViewById(R.id.btn_word1);
			Button btnWord2 = (Button) window
					.findViewById(R.id.btn_word2);
			Button btnWord3 = (Button) window
					.findViewById(R.id.btn_word3);
			
			//高级模式的确认按钮
			btnOK.setOnClickListener(v2 ->{
				String word0 = etWord0More.getText().toString().trim();
				String word1 = etWord1More.getText().toString().trim();
				String word2 = etWord2More.getText().toString().trim();
				String word3 = etWord3More.getText().toString().trim();
				// Joins the trimmed slots only to test whether all four are empty, in which case a
				// hint is shown and nothing is searched.
				String words = word0 + word1 + word2 + word3;
				if("".equals(words.trim())){
					Toast.makeText(activity, getText(R.string.position_word_mode_more_empty), Toast.LENGTH_SHORT).show();
				}else{
					// Each blank slot becomes "_" so the pattern keeps four positions; for
					// example, slots "a", "", "", "b" give "a__b".
					word0 = "".equals(word0) ? "_" : word0;
					word1 = "".equals(word1) ? "_" : word1;
					word2 = "".equals(word2) ? "_" : word2;
					word3 = "".equals(word3) ? "_" : word3;
					mode7SearchWords = word0 + word1 + word2 + word3;
					Log.d("",mode7SearchWords);
					dlg.dismiss();
					handler.sendEmptyMessage(SEARCH_START);
					// This search uses queryByMoreWords regardless of searchMode and leaves
					// searchMode unchanged.
					new Thread(() -> {
						String str = ChineseCode.toSimple(mode7SearchWords);
						handler.obtainMessage(SEARCH_COMPLETE, dbManager.queryByMoreWords(str)).sendToTarget();
					}).start();
				}
			});
			
			btnFreeMode.setOnClickListener(v2 -> {
				searchMode = 0;
				ivSearchMode.setImageResource(R.drawable.ic_search_1);
				etSearch.setHint(R.string.et_search_hint_word);
				dlg.dismiss();
			});

			btnFirstWordMode.setOnClickListener(v2 -> {
				searchMode = 1;
				ivSearchMode.setImageResource(R.drawable.ic_search_2);
				etSearch.setHint(R.string.et_search_hint_word);
				dlg.dismiss();
			});

			//简单模式
			btnPositionWordMode.setOnClickListener(v2 -> {
				llWords.setVisibility(View.VISIBLE);
				llWordsMore.setVisibility(View.GONE);
			});
			
			//高级模式
			btnPositionWordModeMore.setOnClickListener(v2 -> {
				llWordsMore.setVisibility(View.VISIBLE);
				llWords.setVisibility(View.GONE);
			});

			btnSpellMode.setOnClickListener(v2 -> {
				searchMode = 2;
				ivSearchMode.setImageResource(R.drawable.ic_search_0);
				etSearch.setHint(R.string.et_search_hint_py);
				dlg.dismiss();
			});

			btnWord0.setOnClickListener(v2 -> {
				searchMode = 3;
				ivSearchMode.setImageResource(R.drawable.ic_search_3);
				etSearch.setHint(R.string.et_search_hint_word0);
				dlg.dismiss();
			});

			btnWord1.setOnClickListener(v2 -> {
				searchMode = 4;
				ivSearchMode.setImageResource(R.drawable.ic_search_4);
				etSearch.setHint(R.string.et_search_hint_word1);
				dlg.dismiss();
			});

			btnWord2.setOnClickListener(v2 -> {
				searchMode = 5;
				ivSearchMode.setImageResource(R.drawable.ic_search_5);
				etSearch.setHint(R.string.et_search_hint_word2);
				dlg.dismiss();
			});

			btnWord3.setOnClickListener(v2 -> {
				searchMode = 6;
				ivSearchMode.setImageResource(R.drawable.ic_search_6);
				etSearch.setHint(R.string.et_search_hint_word3);
				dlg.dismiss();
			});
	});

		btnOptions.setOnClickListener(v -> {
			startActivity(new Intent(activity, SettingActivity.class));
			overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK reply to the index request is handled. The first extra found, checked in the
		// order index, catelog and wordType, decides which query runs.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == INDEX_ACTIVITY_REQUEST_CODE) {
			if(data.hasExtra("index")){	// 首字母
				handler.sendEmptyMessage(SEARCH_START);
				new Thread(() -> {
					handler.obtainMessage(SEARCH_COMPLETE, dbManager.queryFromFirstChar(data
							.getStringExtra("index"))).sendToTarget();
				}).start();
			} else if(data.hasExtra("catelog")){	// 分类词汇
				handler.sendEmptyMessage(SEARCH_START);
				new Thread(() -> {
					// The Catelog is read from the intent inside the worker thread, and the query
					// runs on that same thread.
					Catelog catelog = (Catelog) data.getSerializableExtra("catelog");
					handler.obtainMessage(SEARCH_COMPLETE, dbManager.queryFromCatelog(catelog)).sendToTarget();
				}).start();
			} else if(data.hasExtra("wordType")){	//归类排序
				handler.sendEmptyMessage(SEARCH_START);
				new Thread(() -> {
					handler.obtainMessage(SEARCH_COMPLETE, getTypeCY((WordType) data.getSerializableExtra("wordType"))).sendToTarget();
				}).start();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 归类排序
	 */
	private List<CY> getTypeCY(WordType type) {
		// Reads assets/cy/<zd>/<id>.txt, where each line is split on "@". The second field, parsed
		// as an int, and the first field are passed to CY, so a line "x@12" gives new CY(12, "x").
		// If opening the file fails, null is returned; if reading fails partway, the lines read so
		// far are returned.
		List<CY> list = null;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(getAssets().open("cy/" + type.getZd() + "/" + type.getId() + ".txt"), "utf-8"));
			list = new ArrayList<CY>();
			String tmp;
			while((tmp = reader.readLine()) != null){
				String[] str = tmp.split("@");
				list.add(new CY(Integer.parseInt(str[1]), str[0]));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(reader != null){
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * Returning true keeps MOVE and UP events coming to this strip. DOWN shows the letter bubble,
	 * MOVE tracks the finger, and UP hides the bubble and searches by firstChar.
	 */
	private View.OnTouchListener alphabetScrollerOnTouch = new View.OnTouchListener() {
		@Override public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				ivAlphabetScroller.setPressed(true);
				tvAlphabetShow.setVisibility(View.VISIBLE);
				mathScrollerPosition(event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				mathScrollerPosition(event.getY());
				break;
			case MotionEvent.ACTION_UP:
				ivAlphabetScroller.setPressed(false);
				tvAlphabetShow.setVisibility(View.GONE);
				handler.sendEmptyMessage(SEARCH_START);
				// 开启线程，更新界面
				new Thread(new Runnable() {
					@Override
					public void run() {
						handler.obtainMessage(SEARCH_COMPLETE, dbManager.queryFromFirstChar(firstChar)).sendToTarget();
					}
				}).start();
				break;
			}
			return true;
		}
	};

	private void mathScrollerPosition(float ydimension) {
		// Splits the strip into 28 equal slots and subtracts one. For a height of 560, y=100 gives
		// 100/20-1=4, which is "E"; y=0 gives -1, clamped to "A"; y=560 gives 27, clamped to 22,
		// which is "Z". The label text changes only when the letter does.
		float height = ivAlphabetScroller.getHeight();
		float everyIconHeight = height / 28;

		if (ydimension < 0) {
			ydimension = 0;
		} else if (ydimension > height) {
			ydimension = height;
		}

		int i = (int) (ydimension / everyIconHeight) - 1;
		if (i < 0) {
			i = 0;
		} else if (i >= 23) {
			i = 22;
		}

		if (!firstChar.equals(alphas[i])) {
			firstChar = alphas[i];
			tvAlphabetShow.setText(firstChar);
		}
	}

	/**
	 * Reads the outer searchList directly, so every count and row reflects whatever list the
	 * activity currently holds.
	 */
	class SearchAdapter extends BaseAdapter{

		LayoutInflater inflater;
		public SearchAdapter(Context ctx){
			inflater = LayoutInflater.from(ctx);
		}
		@Override
		public int getCount() {
			return searchList == null ? 0 : searchList.size();
		}

		@Override
		public Object getItem(int position) {
			return searchList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows carry no database id; the position itself serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view;
			CY c = searchList.get(position);
			// A new row is inflated only when none is recycled; a recycled row keeps its
			// ViewHolder in the tag, which avoids repeated findViewById calls.
			if(convertView == null){
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.search_list_item, parent, false);
				holder.tvId = (TextView)view.findViewById(R.id.tv_id);
				holder.tvName = (TextView)view.findViewById(R.id.tv_name);
				view.setTag(holder);
			}else{
				view = convertView;
				holder = (ViewHolder)view.getTag();
			}

			// Rows are numbered from 1 for display.
			holder.tvId.setText(String.valueOf(position + 1));
			//简繁体转换
			if(ChineseCode.isTW()){
				holder.tvName.setText(ChineseCode.toLong(c.getName()));
			}else{
				holder.tvName.setText(c.getName());
			}
			return view;
		}
	}

	static class ViewHolder {
		TextView tvId;
		TextView tvName;
	}

	@Override protected void onDestroy() {
		// The database opened in onCreate is closed here, before the activity goes away.
		dbManager.closeDB();
		super.onDestroy();
	}

	@Override protected void onResume() {
		super.onResume();
	}

	// 退出提示
	protected void dialog() {
		// Exit prompt with three choices: leave, open this app's store page, or stay.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dlg_exit_title);
		builder.setMessage(R.string.dlg_exit_tip);
		MainActivity activity = this;
		builder.setPositiveButton(R.string.dlg_exit, (dialog, which) -> {
			dialog.dismiss();
			finish();
		});
		builder.setNeutralButton(R.string.dlg_support, (dialog, which) -> {
			dialog.dismiss();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Opens the store page for this package. If no app can handle the market link, the
			// catch swallows the error and nothing happens.
			intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
		});
		builder.setNegativeButton(R.string.dlg_cancel, (dialog, which) -> dialog.dismiss());
		builder.create().show();
	}


	/**
	 * 监听返回--是否退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event, with no key repeat, opens the prompt. Returning true stops
		// the default Back behaviour, so the activity finishes only through the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			dialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
