/*
 * Shows wallpaper images in an endlessly scrolling gallery, mirrors the selection in an image
 * switcher, and lets a tap on the switcher set the shown image as the wallpaper. The options menu
 * toggles a repeating alarm that broadcasts to TimerReceiver, shows the point balance, or shows an
 * about dialog. Starting the timer is gated on a point count (offerNum) that AppConnect reports
 * through the UpdatePointsNotifier callbacks. The timer on/off flag and the point count are kept
 * in the "set" preferences, so the menu title and the gate survive restarts.
 */
package com.meldelia.theme10121204;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.waps.AdView;
import com.waps.AppConnect;
import com.waps.MiniAdView;
import com.waps.UpdatePointsNotifier;

public class MainActivity extends Activity implements ViewSwitcher.ViewFactory,
		AdapterView.OnItemSelectedListener, View.OnClickListener, UpdatePointsNotifier {

	private String 			TAG_PREFS = "set";
	private String 			TAG_SET_ITEM = "setItem";
	private String 			TAG_OFFER_NUM = "offerNum";

	/**
	 * Threshold shared by the timer gate in menu item 1 and by the choice of message and button in
	 * the points query.
	 */
	private static final int MIN_SCORE = 100;
	private int[] 			imageIds;
	private int 			imageNum;
	private ImageSwitcher 	switcher;
	private Gallery 		gallery;
	private String			setItemText;
	private MenuItem		setItem;
	private ImageView 		i;

	private ImageView tempImage;
	private SharedPreferences.Editor editor;
	private SharedPreferences sharedPreferences;

	private String activate_title;
	private String activate_msg;
	private String activate_bt;

	//积分
	private int offerNum;
	
	//定时更换壁纸
	private AlarmManager alarmManager;

	/**
	 * Built while the activity is constructed, so it posts to that thread's looper; the point
	 * callbacks go through it before touching fields or showing a toast.
	 */
	final Handler handler = new Handler();

	//获取广告积分
	int point = 0;
	String errorString = "";

	/**
	 * Only ever raises offerNum to the reported total and never lowers it; the new value is saved
	 * to preferences only when setScore next runs.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			if (point > offerNum) {
				offerNum = point;
			}
			// Clears the error after showing it so the same message does not toast again on the
			// next point update.
			if (!errorString.equals("")) {
				Toast.makeText(MainActivity.this, errorString, Toast.LENGTH_SHORT)
						.show();
				errorString = "";
			}
		}
	};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);
        
        getWindow().setBackgroundDrawableResource(R.drawable.bg);

        // 初始化Wapsconnect
        AppConnect.getInstance(this);

        new AdView(this, (LinearLayout) findViewById(R.id.AdLinearLayout)).DisplayAd(20);
		new MiniAdView(this,(LinearLayout) findViewById(R.id.miniAdLinearLayout)).DisplayAd(10);
		AppConnect.getInstance(this).setPushIcon(android.R.drawable.stat_notify_sync);
		AppConnect.getInstance(this).setPushAudio(false);
        // 获取图片并实例化
     	imageNum = Integer.parseInt(this.getResources().getString(R.string.imageNum));
     	// Ids are derived by offset from p1, which relies on p1..p8 being consecutive; for example
     	// i = 2 gives 0x7f020005 + 2 = 0x7f020007, which is p3.
     	imageIds = new int[imageNum];
     	
     	for (int i = 0; i < imageNum; i++) {
     		imageIds[i] = R.drawable.p1 + i;
 		}

     	switcher = (ImageSwitcher) findViewById(R.id.switcher);
        switcher.setFactory(this);
        gallery = (Gallery) findViewById(R.id.gallery);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setSelection(1);
        gallery.setOnItemSelectedListener(this);
        switcher.setOnClickListener(this);
		
        sharedPreferences = getSharedPreferences(TAG_PREFS, MODE_PRIVATE);
        
        // A default of true means the timer is off, so the menu item offers to turn it on.
        if (sharedPreferences.getBoolean(TAG_SET_ITEM, true)) {
			setItemText = getString(R.string.set_open);
		}else {
			setItemText = getString(R.string.set_close);
		}
        offerNum = sharedPreferences.getInt(TAG_OFFER_NUM, 0);
        
        editor = sharedPreferences.edit();
        
        alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
    }
    
    public View makeView() {
    	i = new ImageView(this);
        i.setBackgroundColor(Color.TRANSPARENT);
        i.setScaleType(ImageView.ScaleType.FIT_CENTER);
        i.setLayoutParams(new ImageSwitcher.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        return i;
	}

    public void onItemSelected(AdapterView<?> parent, View v, int position,long id) {
        // The gallery reports unbounded positions, so the modulo maps them back onto the ids; with
        // 8 ids, position 10 shows index 2.
        switcher.setImageResource(imageIds[position % imageIds.length]);
    }
    public void onNothingSelected(AdapterView<?> parent) {
    }

    // 自定义Gallery视图
    public class ImageAdapter extends BaseAdapter {
        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        public int getCount() {
            // Integer.MAX_VALUE makes the gallery scroll almost without end; getView wraps each
            // position with a modulo.
            return Integer.MAX_VALUE;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView i = new ImageView(mContext);
            i.setImageResource(imageIds[position % imageIds.length]);
            i.setAdjustViewBounds(true);
            i.setLayoutParams(new Gallery.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return i;
		}
    }

	public void onClick(View v) {
		//将当前显示的图片提取出来并设为壁纸
		tempImage = (ImageView)switcher.getCurrentView();
		
		new AlertDialog.Builder(this)
		.setTitle(R.string.set)
		.setItems(new String[] { getString(R.string.set_msg), getString(android.R.string.cancel)},
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							try {
								// The switcher's view is assumed to hold a BitmapDrawable; any
								// failure is only logged, and no success toast is shown.
								setWallpaper(((BitmapDrawable) tempImage.getDrawable()).getBitmap());
								Toast.makeText(MainActivity.this, getString(R.string.set_ok), Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								Log.e("Exception", "get image error!");
							}
						default:
							break;
						}
					}}).create().show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Item ids: 1 toggles the timer, 2 queries points, 0 opens the about dialog; setItem is
		// kept so the timer code can retitle it later.
		setItem = menu.add(Menu.NONE, 1, Menu.NONE, setItemText).setIcon(android.R.drawable.ic_menu_manage);
		menu.add(Menu.NONE, 2, Menu.NONE, getString(R.string.score_query)).setIcon(android.R.drawable.ic_menu_search);
		menu.add(Menu.NONE, 0, Menu.NONE, R.string.about).setIcon(android.R.drawable.ic_menu_help);
		return super.onCreateOptionsMenu(menu);
	}

	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
				case 1:
					
					// True means the timer is currently off, so this branch tries to start it.
					if(sharedPreferences.getBoolean(TAG_SET_ITEM, true)){
						// Starting the timer needs at least MIN_SCORE (100) points. Below that,
						// the points dialog is shown instead.
						if (offerNum >= MIN_SCORE) {
							setTimeItem();
						} else {
							activate_title = getString(R.string.activate_title);
							activate_msg = getString(R.string.activate_msg) + offerNum;
							activate_bt = getString(R.string.activate_get);
							//奖励活动
							setScore();
						}
					}else {
						
						Intent intent = new Intent(this, TimerReceiver.class);
						// Built with the same target class and request code 0 as in setTimeItem,
						// so it matches the scheduled alarm and cancel removes it.
						PendingIntent pendingIntent=PendingIntent.getBroadcast(this,0,intent,0);
						
						alarmManager.cancel(pendingIntent);
						
						Toast.makeText(MainActivity.this, getString(R.string.time_close), Toast.LENGTH_SHORT).show();
						
						setItem.setTitle(R.string.set_open);
						editor.putBoolean(TAG_SET_ITEM, true);
						editor.commit();
					}

					break;
				case 2:
					//积分查询
					activate_title = getString(R.string.score_query);
					// Below the threshold the dialog invites the user to earn points; at or above
					// it, it invites them to earn more.
					if(offerNum <MIN_SCORE){
						activate_bt = getString(R.string.activate_get);
						activate_msg = getString(R.string.activate_msg) + offerNum ;
					}else {
						activate_bt = getString(R.string.activate_getmore);
						activate_msg = getString(R.string.activate_msg1) + offerNum;
					}
					setScore();
					
					break;
				case 0:
					new AlertDialog.Builder(MainActivity.this)
							.setTitle(R.string.about)
							.setMessage(getString(R.string.about_left) + getString(R.string.app_name) + getString(R.string.about_text))
							.setNegativeButton(android.R.string.ok, null)
							.setPositiveButton(getString(R.string.about_feedback),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									AppConnect.getInstance(MainActivity.this).showFeedback();
								}
							}).create().show();
					break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {

		AppConnect.getInstance(this).finalize();
		super.onDestroy();
	}
	private void setTimeItem(){
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.time_title))
		.setItems(getResources().getStringArray(R.array.time_item),new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						// Item 4 returns without scheduling anything; an index with no case keeps
						// interval at 0.
						int interval=0;
						switch (which) {
							case 0:
								interval =  5 * 60 * 1000 ;
								break;
							case 1:
								interval =  60 * 60 * 1000 ;
								break;
							case 2:
								interval =  24* 60 * 60 * 1000 ;
								break;
							case 3:
								// 7 days is 604,800,000 ms, which still fits in an int.
								interval =  7 * 24 * 60 * 60 * 1000 ;
								break;
							case 4:
								return;
						default:
							break;
						}

						Intent intent = new Intent(MainActivity.this, TimerReceiver.class);
						PendingIntent pendingIntent=PendingIntent.getBroadcast(MainActivity.this,0,intent,0);
						// The first broadcast comes one interval from now and then repeats every
						// interval.
						alarmManager.setRepeating(
								AlarmManager.RTC_WAKEUP,
								System.currentTimeMillis() + interval,
								interval,
								pendingIntent);
						
						//先将第一张图作为壁纸
						try {
							// Sets p1 at once; TimerReceiver's index starts at 1, so its first
							// broadcast moves on to p2.
							setWallpaper(((BitmapDrawable)getResources().getDrawable(R.drawable.p1)).getBitmap());
						} catch (Exception e) {
							Log.e("Exception", "get image error!");
						}
						
						Toast.makeText(MainActivity.this, getString(R.string.time_open), Toast.LENGTH_SHORT).show();
						
						setItem.setTitle(R.string.set_close);
						
						// Saving false flips the next tap on menu item 1 into the cancel branch.
						editor.putBoolean(TAG_SET_ITEM, false);
						editor.commit();
					}

					
				}).create().show();
	}

	private void setScore() {// 奖励活动
		new AlertDialog.Builder(this).setTitle(activate_title).setMessage(activate_msg)
				.setPositiveButton(activate_bt,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int which) {
								// 调用Offer接口
								AppConnect.getInstance(MainActivity.this).showOffers(MainActivity.this);
							}
						}).create().show();
		// Saves the current point count each time the dialog opens, so a later onCreate starts
		// from it.
		editor.putInt(TAG_OFFER_NUM, offerNum);
		editor.commit();
	}
	
	@Override
	protected void onResume() {
		// The result arrives later through getUpdatePoints or getUpdatePointsFailed; the push ad
		// request waits 20 seconds.
		AppConnect.getInstance(this).getPoints(this);
		handler.postDelayed(new Runnable() {
			public void run() {
				AppConnect.getInstance(MainActivity.this).getPushAd();
			}
		}, 20000);
		super.onResume();
	}

	public void getUpdatePoints(String currencyName, int pointTotal) {
		point = pointTotal;
		// Hands the total to mUpdateResults on the handler's thread instead of changing offerNum
		// here.
		handler.post(mUpdateResults);
	}

	public void getUpdatePointsFailed(String error) {
		errorString = error;
		handler.post(mUpdateResults);
	}
}
