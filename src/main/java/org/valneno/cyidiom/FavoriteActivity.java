/*
 * Shows the user's favourite idioms in a list that is loaded off the main thread. A worker thread
 * replaces favoriteList with the result of DBManager.getAllFavorite and posts LOAD_COMPLETE. The
 * handler then builds the adapter on the main thread, so the list shows no rows until loading
 * finishes. A long press removes a favourite from the database and from the list at once, and a
 * tap opens the record in ContentActivity.
 */
package org.valneno.cyidiom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.valneno.business.ChineseCode;
import org.valneno.business.DBManager;
import org.valneno.vo.CY;

public class FavoriteActivity extends AppCompatActivity {
	
	/**
	 * Message codes for the handler: LOAD_COMPLETE attaches the adapter and FAVORITE_NOTIFY_DATA
	 * refreshes it.
	 */
	private static final int LOAD_COMPLETE = 0x1000;
	private static final int FAVORITE_NOTIFY_DATA = 0x1001;
	
	/**
	 * Starts empty and is replaced by the database result. The adapter reads this field on every
	 * call, so it always sees the current list.
	 */
	List<CY> favoriteList = new ArrayList<>();
	DBManager dbManager;
	ListView lvFavorite;
	FavoriteAdapter favoriteAdapter;
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch the
	 * views.
	 */
	Handler handler = new Handler(new MyHandlerCallback());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite);
		dbManager = DBManager.getInstance(this);
		lvFavorite = (ListView)findViewById(R.id.lv_favorite);
		Button btnBack = (Button)findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FavoriteActivity.this.finish();
				FavoriteActivity.this.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			}
		});
		lvFavorite.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Clears the flag on the in-memory object and removes the favourite in the
				// database. It then drops the row at the same position before notifying the
				// adapter, so list positions stay aligned.
				CY cy = favoriteList.get(position);
				cy.setIsFavorite(0);
				dbManager.removeFavorite(cy);
				favoriteList.remove(position);
				favoriteAdapter.notifyDataSetChanged();
				Toast.makeText(FavoriteActivity.this, getText(R.string.remove_favorite_tip), Toast.LENGTH_SHORT).show();
				// Returning true consumes the press, so the tap listener does not also fire.
				return true;
			}
		});
		lvFavorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reloads the record by id rather than passing the list entry to ContentActivity.
				CY cy = dbManager.findById(favoriteList.get(position).getId());
				Intent intent = new Intent(FavoriteActivity.this, ContentActivity.class);
				intent.putExtra("cy", cy);
				FavoriteActivity.this.startActivity(intent);
				FavoriteActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
			}
		});
		loadFavorite();
	}
	
	private void loadFavorite(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on the worker thread. The list is assigned in one step and is read only by
				// an adapter created after LOAD_COMPLETE arrives.
				favoriteList = dbManager.getAllFavorite();
				handler.sendEmptyMessage(LOAD_COMPLETE);
			}
		}).start();
	}

	class MyHandlerCallback implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what){
			case LOAD_COMPLETE:
				favoriteAdapter = new FavoriteAdapter(FavoriteActivity.this);
				lvFavorite.setAdapter(favoriteAdapter);
				break;
			case FAVORITE_NOTIFY_DATA:
				favoriteAdapter.notifyDataSetChanged();
				break;
			}
			return true;
		}
	}
	
	class FavoriteAdapter extends BaseAdapter {
		LayoutInflater inflater;
		public FavoriteAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return favoriteList.size();
		}

		@Override
		public Object getItem(int position) {
			return favoriteList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        View view;
	        ViewHolder viewHolder;
	        CY cy = favoriteList.get(position);
            // Rows are recycled: a new row is inflated only when no convertView is offered, and
            // its TextViews are cached in a ViewHolder tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.search_list_item, parent, false);
                viewHolder.tvId = (TextView) view.findViewById(R.id.tv_id);
                viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            // Shows a 1-based row number, e.g. the first row shows "1", not the record's id.
            viewHolder.tvId.setText(String.valueOf(position+1));
            if(ChineseCode.isTW()){
                viewHolder.tvName.setText(ChineseCode.toLong(cy.getName()));
            }else{
                viewHolder.tvName.setText(cy.getName());
            }
	        return view;
	    }
	}
	
	static class ViewHolder {
		TextView tvId;
		TextView tvName;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key finishes with the same slide-right animation as the Back button and returns
		// no result.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.finish();
			overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
