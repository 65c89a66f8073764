/*
 * Lets the user pick a province and a city from two linked wheels in a dialog and reports the
 * choice. The order of calls is init, then CreateDialog, then ShowCustomDialog: init reads
 * provinces and their cities from ReadDataBase into parallel name and code arrays and finds the
 * wheel positions of the starting codes, and CreateDialog builds the wheels and the dialog from
 * those arrays. Moving the province wheel reloads the city wheel from that province's row. The
 * confirm button stores the chosen codes in the default SharedPreferences, sends WHEEL_DONE to the
 * handler and dismisses the dialog, after which the getters return the selection.
 */
package com.evlevio.bestpayclientlite.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evlevio.bestpayclientlite.R;
import com.evlevio.bestpayclientlite.db.City;
import com.evlevio.bestpayclientlite.db.Province;
import com.evlevio.bestpayclientlite.db.ReadDataBase;
import com.evlevio.bestpayclientlite.util.Util;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelDialog {
    
    public CustomDialog mDialog;
    
    private Context mContext;
    private Handler mHandler;
    
    private WheelView mCountryView;
    private WheelView mCityView;
    
    /**
     * provincesV2 and provincesCode share one index per province, and citiesV2[i] and
     * citiesCode[i] hold province i's cities in the same order, so one pair of indices gives both
     * a name and a code.
     */
    private String[] provincesV2;
    private String[][] citiesV2;
    private String[] provincesCode;
    private String[][] citiesCode;
   
    /**
     * Both positions stay 0 when init finds no matching code; they are the wheel positions applied
     * when the dialog is built and shown.
     */
    private int provicePosition;
    private int cityPosition;
    
    private String provinceCode;
    private String cityCode;
    
    private String provinceName;
    private String cityName;
    
    /**
     * True while the province wheel is being dragged, so the changing listener skips reloading
     * cities on every step and the reload happens once when scrolling finishes.
     */
    private boolean scrolling = false;
    
    private ReadDataBase  readdb;
    
    public static final int WHEEL_DONE = 527;
    
    private final String PROVICE_CODE = "provicecode";
    private final String CITY_CODE = "citycode";
    
    private SharedPreferences pref; 
    
    public WheelDialog(Context context,Handler handler,String provinceCode,String cityCode){
        mContext = context;
        mHandler = handler;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }
    
    public WheelDialog(Context context,Handler handler){
    	// The same default code is used for province and city.
    	this(context,handler,"110000","110000");
    }
    
    public boolean init(){
    	readdb = new ReadDataBase(mContext);
    	// Both named database files are deleted before copy_file runs, on every call to init.
    	readdb.delete_file("location.db");
    	readdb.delete_file("location1.db");
    	readdb.copy_file();
    	
    	ArrayList<Province> provices = new ArrayList<Province>();
    	provices = readdb.getProvinces();
    	
    	provincesV2 = new String[provices.size()];
    	citiesV2 = new String[provices.size()][];
    	
    	provincesCode = new String[provices.size()];
    	citiesCode = new String[provices.size()][];
    	
    	for(int i = 0; i < provices.size();i++){
    		Province p = provices.get(i);
    		
    		String lo = p.location;
    		// Province labels longer than six characters are cut to their first six, e.g. an
    		// eight-character name keeps six; city names are kept whole.
    		if(lo.length()>6){
    			lo = lo.substring(0,6);
    		}
    		provincesV2[i] = lo;
    		provincesCode[i] = p.code;
    		
    		ArrayList<City> cities = readdb.getCity(p.code);
    		citiesV2[i] = new String[cities.size()];
    		citiesCode[i] = new String[cities.size()];
    		for(int j = 0;j < cities.size();j ++){
    			citiesV2[i][j] = cities.get(j).location;
    			citiesCode[i][j] = cities.get(j).code;
    		}
    	}
    	
		ArrayList<City> cities = new ArrayList<City>();
		// cityPosition is an index into this fresh list and is later applied to the city wheel
		// built from the row at provicePosition.
		cities = readdb.getCity(provinceCode);
		
		for(int i = 0 ; i < provices.size() ; i ++){
			if(provices.get(i).code.equals(provinceCode)){
				provicePosition = i;
				break;
			}
		}
		
		for(int i = 0 ; i < cities.size() ;i ++){
			if(cities.get(i).code.equals(cityCode)){
				cityPosition = i;
				break;
			}
		}
    	
    	return true;
    }
    
    public boolean CreateDialog(){
		
		View viewCity = LayoutInflater.from(mContext).inflate(R.layout.dialog_city, null);
		
		mCountryView =(WheelView)viewCity.findViewById(R.id.country);
		mCityView = (WheelView)viewCity.findViewById(R.id.city);       

		CountryAdapter CountryAdapter = new CountryAdapter(mContext);
		mCountryView.setViewAdapter(CountryAdapter);
		// 判断如果滑动就刷新数据
		mCountryView.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!scrolling) {
					updateCities(mCityView, citiesV2, newValue);
				}
			}
		});
		
		mCountryView.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}

			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				updateCities(mCityView, citiesV2, mCountryView.getCurrentItem());
			}
		});
		
        DialogBuilder customBuilder = new DialogBuilder(mContext);//CustomDialog生成器
        //设置生成器属性
        mCountryView.setCurrentItem(provicePosition);
        // updateCities resets the city wheel to item 0, so cityPosition has to be set after this
        // call.
        updateCities(mCityView, citiesV2, provicePosition);
        mCityView.setCurrentItem(cityPosition);
        customBuilder.setTitle("请选择所在地")
            .setDialogView(viewCity)
            .setCancelable(true);
        mDialog = customBuilder.create();
        
        final Button sure = (Button)viewCity.findViewById(R.id.wheel_sure);
    	sure.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				WheelDialog.this.SaveDate();
				Message msg = new Message();
				msg.what = WHEEL_DONE;
				mHandler.sendMessage(msg);
				mDialog.dismiss();
			} 
    	});
    	// Reports whether the builder produced a dialog; the wheels and button were already wired
    	// either way.
    	if(mDialog != null){
    		return true;
    	}
    	return false;
	}
    
    public void ShowCustomDialog(){
    	// mCountryView is assigned in CreateDialog, which therefore has to run before this.
    	mCountryView.setCurrentItem(provicePosition);
    	if(mDialog!=null&&!mDialog.isShowing()){
    		mDialog.show();
    	}
    }
    
    /**
     * Updates the city wheel
     */
    private void updateCities(WheelView city, String cities[][], int index) {
            // The row for the given province becomes the city list, and the selection goes back to
            // the first city.
            ArrayWheelAdapter<String> adapter = 
                new ArrayWheelAdapter<String>(mContext, cities[index]);
            adapter.setTextSize(18);
            city.setViewAdapter(adapter);
            city.setCurrentItem(0);
    }
    
    /**
     * Adapter for countries
     */
    private class CountryAdapter extends AbstractWheelTextAdapter {
        /**
         * Constructor
         */
        protected CountryAdapter(Context context) {
            super(context, R.layout.country_layout, NO_RESOURCE);
            
            setItemTextResource(R.id.country_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            
            return view;
        }
        
        @Override
        public int getItemsCount() {
            // Count and labels come from provincesV2, so init must have filled it before the
            // adapter is used.
            return provincesV2.length;
        }
        
        @Override
        protected CharSequence getItemText(int index) {
            return provincesV2[index];
        }
    }
    
    /**
     * Takes both wheel positions as the saved selection. When Util.isCityOnly is true for the
     * province, the city name and code stay empty strings and the empty code is what gets stored;
     * only the two codes are persisted, the names live in fields.
     */
    private void SaveDate(){
    	provicePosition = mCountryView.getCurrentItem();
		cityPosition = mCityView.getCurrentItem();
		
		provinceCode = provincesCode[provicePosition];
		provinceName = provincesV2[provicePosition];
		
		cityName = "";
		cityCode = "";
		if(!Util.isCityOnly(provinceCode)){
			cityName = citiesV2[provicePosition][cityPosition];
			cityCode = citiesCode[provicePosition][cityPosition];
		}
		
		SharedPreferences.Editor mEditor = pref.edit();//获取编辑器
        mEditor.putString(PROVICE_CODE, provinceCode);
        mEditor.putString(CITY_CODE, cityCode);
		mEditor.commit();
    }
    
    /**
     * Linear search on the province code that stops at the first match. It returns {"",""} for an
     * unknown province, and an empty city name when the city code is not in that province's row or
     * Util.isCityOnly holds for it.
     */
    public String[] getCountryName(String pCode,String cCode){
    	String[] name = new String[]{"",""};
    	for(int i = 0;i < provincesCode.length;i++){  	
    		if(provincesCode[i].equals(pCode)){
    			name[0] = provincesV2[i];
    			
    			if(!Util.isCityOnly(pCode)){
    				for(int j = 0;j < citiesCode[i].length;j++){
    					if(citiesCode[i][j].equals(cCode)){
    						name[1] = citiesV2[i][j];
    						break;
    					}
    				}
    			}else{
    				name[1] = "";
    			}
    			
    			break;
    		}
    	}
    	return name;
    }
    
    public String getCountryName(){
    	return provinceName;
    }
    
    public String getCityName(){
    	return cityName;
    }
    public String getCountryCode(){
    	return provinceCode;
    }
    public String getCityCode(){
    	return cityCode;
    }

}
