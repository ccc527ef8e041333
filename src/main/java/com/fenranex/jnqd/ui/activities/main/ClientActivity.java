/*
 * Client management screen with two tabs, plus sort headers and a right-hand filter drawer. Each
 * tab is a ClientPageFragment that gets its tab index through the "client_type" argument. A sort
 * tap cycles a header through none, ascending and descending, and each filter checkbox writes its
 * choice as it toggles. Both kinds of choice are stored in static MyApplication fields rather than
 * passed to the fragments. After a sort tap, a reset or a confirm, every fragment is told to
 * refresh through setRefreshData. Fragments report per-tab totals back through setScreenCount, and
 * tv_order_count shows the total for the selected tab.
 */
package com.fenranex.jnqd.ui.activities.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fenranex.jnqd.R;
import com.fenranex.jnqd.application.MyApplication;
import com.fenranex.jnqd.ui.base.BaseForHomeActivity;
import com.fenranex.jnqd.ui.fragment.ClientPageFragment;
import com.fenranex.jnqd.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户管理
 * 1、客户页面布局展示
 *
 */
public class ClientActivity extends BaseForHomeActivity {

	private static final String TAG = "ClientActivity";
	/**
	 * Position in this array is both the tab title index and the client_type argument, so 抢单客户 is
	 * 0 and 退单客户 is 1.
	 */
	private String [] categorys = {"抢单客户","退单客户"};
	/**
	 * Indexed like the tabs. onClick casts every entry to ClientPageFragment, so nothing else may
	 * be added.
	 */
	public List<Fragment> mLists=new ArrayList<Fragment>();
	private List<String> arrayList=new ArrayList<String>();
	SlidingTabLayout indicator;
	ViewPager pager;
	private ImageView iv_create_time, iv_point, iv_snatch_time;
	private TextView tv_create_time, tv_point, tv_snatch_time;
	private DrawerLayout drawerLayout;
	private RelativeLayout rightLayout;
	private RelativeLayout ll_screen;

	/**
	 * Holds one total per tab. onCreate seeds it with two zeros because setScreenCount uses set,
	 * which needs the slot to exist already.
	 */
	private ArrayList<Integer> counts = new ArrayList<>();
	/**
	 * Index of the selected tab. Both the page and the tab listeners write it, and it picks which
	 * count is shown.
	 */
	private int current_postion = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_client);
		findViewById(R.id.ll_snatch_time).setOnClickListener(this);
		findViewById(R.id.ll_create_time).setOnClickListener(this);
		findViewById(R.id.ll_point).setOnClickListener(this);

		rightLayout = findViewById(R.id.right);
		ll_screen = findViewById(R.id.ll_screen);

		iv_snatch_time = findViewById(R.id.iv_snatch_time);
		iv_create_time = findViewById(R.id.iv_create_time);
		iv_point = findViewById(R.id.iv_point);

		tv_snatch_time = findViewById(R.id.tv_snatch_time);
		tv_create_time = findViewById(R.id.tv_create_time);
		tv_point = findViewById(R.id.tv_point);
		tv_order_count = findViewById(R.id.tv_order_count);

		indicator=findViewById(R.id.indicator);
		pager=findViewById(R.id.pager);

		counts.add(0);
		counts.add(0);

		initIndicator();

		drawerLayout = findViewById(R.id.drawerlayout);
		// Locked closed so a swipe cannot open the filter drawer. openDrawer and closeDrawer calls
		// still work, so ll_screen opens it and the reset and confirm buttons close it in code.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		//打开侧滑
		ll_screen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawerLayout.openDrawer(Gravity.RIGHT);
			}
		});
		//点击到右窗，拦截事件
		rightLayout.setOnClickListener(new View.OnClickListener() {
			// Any listener makes the panel clickable, so taps inside it are consumed instead of
			// reaching the views underneath.
			@Override
			public void onClick(View v) {

			}
		});

		// chk1 to chk3 act as one single choice for the loan amount. The other two boxes are
		// unchecked before the value is written, and that order matters. Checking chk2 while chk1
		// is on runs chk1's listener with false, which sets the amount to an empty string; only
		// then does chk2 set it to 5-10万. Unchecking the chosen box leaves no amount at all.
		chk1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b){
					chk2.setChecked(false);
					chk3.setChecked(false);
					MyApplication.client_loan_amount="2-5万";
				}else {
					MyApplication.client_loan_amount="";
				}
			}
		});
		chk2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b){
					chk1.setChecked(false);
					chk3.setChecked(false);
					MyApplication.client_loan_amount="5-10万";
				}else {
					MyApplication.client_loan_amount="";
				}
			}
		});
		chk3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b){
					chk1.setChecked(false);
					chk2.setChecked(false);
					MyApplication.client_loan_amount="10万以上";
				}else {
					MyApplication.client_loan_amount="";
				}
			}
		});

		// chk4 to chk11 are independent flags. Each is stored as "1" when checked and as an empty
		// string when not.
		chk4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b){
					MyApplication.client_has_social_insurance="1";
				}else {
					MyApplication.client_has_social_insurance="";
				}
			}
		});
		chk5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b){
					MyApplication.client_has_accumulation_fund="1";
				}else {
					MyApplication.client_has_accumulation_fund="";
				}
			}
		});
		chk6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b){
					MyApplication.client_has_wl_loan="1";
				}else {
					MyApplication.client_has_wl_loan="";
				}
			}
		});
		chk7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b){
					MyApplication.client_has_credit_card="1";
				}else {
					MyApplication.client_has_credit_card="";
				}
			}
		});
		chk8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b){
					MyApplication.client_payroll="1";
				}else {
					MyApplication.client_payroll="";
				}
			}
		});
		chk9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b){
					MyApplication.client_has_house="1";
				}else {
					MyApplication.client_has_house="";
				}
			}
		});
		chk10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b){
					MyApplication.client_has_car="1";
				}else {
					MyApplication.client_has_car="";
				}
			}
		});
		chk11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b){
					MyApplication.client_has_insurance="1";
				}else {
					MyApplication.client_has_insurance="";
				}
			}
		});
	}

	/**
	 * client_type must be 0 or 1, or counts.set throws. The label always shows the selected tab's
	 * count, so updating the other tab changes nothing visible until that tab is selected.
	 */
	public void setScreenCount(int client_type, int count) {
		counts.set(client_type, count);
		tv_order_count.setText(String.valueOf(counts.get(current_postion)));
	}

	/**
	 * Builds one fragment per title, with the loop index as client_type, then wires the pager, the
	 * indicator and their listeners. pager and indicator must already be found.
	 */
	private void initIndicator() {		
		for(int i = 0; i < categorys.length; i++){
			this.arrayList.add(categorys[i]);
			ClientPageFragment mfragment=new ClientPageFragment();
			Bundle bundle=new Bundle();
			bundle.putInt("client_type",i);
			mfragment.setArguments(bundle);
			mLists.add(mfragment);
			if(i==0){
				pager.setCurrentItem(0);
			}
		}
		// With two pages, a limit of 1 keeps the neighbouring page's fragment alive alongside the
		// visible one.
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(new TabPageIndicatorAdapter(getSupportFragmentManager()));
		// The indicator takes its titles from the adapter through getPageTitle, so the adapter is
		// set first.
		indicator.setViewPager(pager);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				current_postion = position;
				// The label follows the page, so a swipe switches it to the other tab's stored
				// count. For example, with counts [12, 3] it shows 3 once page 1 is selected.
				tv_order_count.setText(String.valueOf(counts.get(current_postion)));
				Log.e(TAG, "===========onPageSelected: " + position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		indicator.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// Records the index only; onPageSelected changes the label.
				current_postion = position;
			}

			@Override
			public void onTabReselect(int position) {

			}
		});
	}

	/**
	 * Titles come from arrayList and fragments from mLists at the same position, so both lists
	 * must be filled in the same order.
	 */
	class TabPageIndicatorAdapter extends FragmentPagerAdapter{  
	    public TabPageIndicatorAdapter(FragmentManager fm) {  
	        super(fm);  
	    }
	    
	    @Override
		public CharSequence getPageTitle(int position) {
			return arrayList.get(position);
		}

		@Override  
	    public Fragment getItem(int position) {
	        return mLists.get(position);
	    }

	    @Override
	    public int getCount() {
	        return mLists.size();
	    }
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate.
		setCheckedPostion(1);
	}

	@Override
	public void onClick(View view) {
		// The superclass sees every click before the double-click guard.
		super.onClick(view);
		// A click that Utility.isFastDoubleClick flags is ignored, so a quick second tap does not
		// advance the sort cycle twice.
		if (!Utility.isFastDoubleClick()) {
			switch (view.getId()) {
				case R.id.ll_snatch_time://抢单时间
					// Each header case cycles its own header and resets the other two to the
					// normal icon and grey text, so only one sort field shows as active. For
					// example, with snatch time ascending, tapping create time turns it to
					// ascending, sets sortField to create_time and greys snatch time.
					refreshScreen(iv_snatch_time, tv_snatch_time, "snatch_time");
					iv_create_time.setImageResource(R.mipmap.icon_sort_normal);
					iv_point.setImageResource(R.mipmap.icon_sort_normal);
					tv_create_time.setTextColor(getResources().getColor(R.color.nine));
					tv_point.setTextColor(getResources().getColor(R.color.nine));
					// All fragments refresh, not just the visible one.
					for (Fragment mfragment : mLists) {
						((ClientPageFragment) mfragment).setRefreshData();
					}
					break;
				case R.id.ll_create_time://创建时间
					refreshScreen(iv_create_time, tv_create_time, "create_time");
					iv_snatch_time.setImageResource(R.mipmap.icon_sort_normal);
					iv_point.setImageResource(R.mipmap.icon_sort_normal);
					tv_snatch_time.setTextColor(getResources().getColor(R.color.nine));
					tv_point.setTextColor(getResources().getColor(R.color.nine));
					for (Fragment mfragment : mLists) {
						((ClientPageFragment) mfragment).setRefreshData();
					}
					break;
				case R.id.ll_point://积分
					refreshScreen(iv_point, tv_point, "points");
					iv_create_time.setImageResource(R.mipmap.icon_sort_normal);
					iv_snatch_time.setImageResource(R.mipmap.icon_sort_normal);
					tv_create_time.setTextColor(getResources().getColor(R.color.nine));
					tv_snatch_time.setTextColor(getResources().getColor(R.color.nine));
					for (Fragment mfragment : mLists) {
						((ClientPageFragment) mfragment).setRefreshData();
					}
					break;
				case R.id.bt_screen_reset://重置
					// Unchecking each box runs its listener with false, which clears every
					// client_* filter value before the refresh.
					chk1.setChecked(false);
					chk2.setChecked(false);
					chk3.setChecked(false);
					chk4.setChecked(false);
					chk5.setChecked(false);
					chk6.setChecked(false);
					chk7.setChecked(false);
					chk8.setChecked(false);
					chk9.setChecked(false);
					chk10.setChecked(false);
					chk11.setChecked(false);
					drawerLayout.closeDrawer(Gravity.RIGHT);
					for (Fragment mfragment : mLists) {
						((ClientPageFragment) mfragment).setRefreshData();
					}
					break;
				case R.id.bt_screen_ok://确认
					// Filter values were already written as each box changed, so confirm only
					// closes the drawer and refreshes.
					drawerLayout.closeDrawer(Gravity.RIGHT);
					for (Fragment mfragment : mLists) {
						((ClientPageFragment) mfragment).setRefreshData();
					}
					break;
			}
		}
	}

	/**
	 * The image now shown is the only record of the header's sort state. Normal becomes ascending
	 * and ascending becomes descending. Anything else, including descending, returns to normal and
	 * clears sortField and sortValue, so three taps on one header run asc, desc, then no sort.
	 */
	protected void refreshScreen(ImageView imageView, TextView textView, String sortField) {
		if (judgeImage(imageView, R.mipmap.icon_sort_normal)){
			imageView.setImageResource(R.mipmap.icon_sort_asc);
			textView.setTextColor(getResources().getColor(R.color.three));
			MyApplication.sortField=sortField;
			MyApplication.sortValue="asc";
		}else if(judgeImage(imageView, R.mipmap.icon_sort_asc)){
			imageView.setImageResource(R.mipmap.icon_sort_desc);
			textView.setTextColor(getResources().getColor(R.color.three));
			MyApplication.sortField=sortField;
			MyApplication.sortValue="desc";
		}else {
			imageView.setImageResource(R.mipmap.icon_sort_normal);
			textView.setTextColor(getResources().getColor(R.color.nine));
			MyApplication.sortField="";
			MyApplication.sortValue="";
		}
	}

	/*
	 * 判断某个imageview显示的图片是不是某个drawable中的图片
	 */
	public boolean judgeImage(ImageView iv, int drawable) {
		// getCurrent resolves a state-list or level-list drawable to the one now displayed.
		// Drawables loaded from the same resource share a ConstantState, so equal states mean the
		// view shows that resource.
		Drawable.ConstantState buttonConstantState=iv.getDrawable().getCurrent().getConstantState();
		Drawable.ConstantState resourceConstantState=getResources().getDrawable(drawable).getConstantState();
		if(buttonConstantState.equals(resourceConstantState)){
			return true;
		}else{
			return false;
		}
	}
}
