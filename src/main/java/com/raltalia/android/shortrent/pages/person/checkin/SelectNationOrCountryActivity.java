/*
 * Runs one picker screen that lets the user choose either an ethnic group or a country, depending
 * on the "nation_country" intent extra, and returns the choice to the caller as an activity
 * result. onCreate reads that extra once, shows one of the two ListViews, adds a fixed header row,
 * and fills the list from a JSON asset through the matching parse method and adapter. Each list
 * row shows a letter heading when its first letter differs from the row above. A QuickIndexBar
 * scrolls the visible list to the first entry with the touched letter. showLetter briefly shows
 * that letter in a floating header.
 */
package com.raltalia.android.shortrent.pages.person.checkin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.mextra.MayiAdapter;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckInPersonCountry;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckInPersonNation;
import com.raltalia.android.shortrent.pages.person.checkin.view.QuickIndexBar;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.utils.FileUtil;
import com.raltalia.common.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择民族和国籍的Activity（两个页面共用同一个Activity）
 */
public class SelectNationOrCountryActivity extends BaseActivity implements View.OnClickListener {
    
    protected static final String TAG = "SelectNationOrCountryActivity";
    /**
     * Created with the activity, so it posts to the main thread; showLetter uses it for the
     * delayed hide of floating_header.
     */
    private Handler mHandler=new Handler();
    private TextView tv_title;
    private ListView listview_country;
    private ListView listview_nation;
    private ImageView tv_cancel;
    /**
     * Both lists stay empty in the mode not chosen, but they are never null, because onCreate
     * creates them before any listener can read them.
     */
    private List<CheckInPersonNation> nationList;
    private List<CheckInPersonCountry> countryList;
    /**
     * Holds the raw extra, either "nation" or "country"; the click handlers and the index bar
     * listener check it again later to decide which list to use.
     */
    private String nation_or_country;
    private QuickIndexBar quickIndexBar;
    private TextView floating_header;
    /**
     * Raw JSON text of the asset for the current mode; it is only read by the matching parse
     * method.
     */
    private String data;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_nation_or_country);
        
        // Any other value, including a missing extra, matches neither branch below, so no list
        // gets data and both ListViews keep the visibility set in the layout.
        nation_or_country = getIntent().getStringExtra("nation_country");

        nationList = new ArrayList<CheckInPersonNation>();
        countryList = new ArrayList<CheckInPersonCountry>();

        tv_cancel = (ImageView)findViewById(R.id.tv_cancel);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_cancel.setOnClickListener(this);
        quickIndexBar = (QuickIndexBar)findViewById(R.id.quickindexbar);
        floating_header = (TextView)findViewById(R.id.floating_header);

        listview_nation = (ListView)findViewById(R.id.listview_nation);
        listview_country = (ListView)findViewById(R.id.listview_country);

        //控制页面内容显示
        if("nation".equals(nation_or_country)){
            // Nation mode: the header is added before parseNationData calls setAdapter, because
            // older Android ListViews accept header views only before an adapter is set.
            tv_title.setText("选择民族");
            listview_nation.setVisibility(View.VISIBLE);
            listview_country.setVisibility(View.GONE);
            addNationHeadView();
            //解析数据
            data = FileUtil.getFromAssets(this, "preset_nation_foreverDelete_.txt");

            parseNationData(data);
        }else if("country".equals(nation_or_country)){
            tv_title.setText("选择国家");
            listview_nation.setVisibility(View.GONE);
            listview_country.setVisibility(View.VISIBLE);
            addCountryHeadView();
            //解析数据
            data = FileUtil.getFromAssets(this, "preset_countrysjson_foreverDelete.txt");
            parseCountryData(data);

        }

        //设置quickindexbar的监听
        setQuickIndexBarListener();
        
        // The header occupies position 0, so the data rows are shifted by one; for example, a
        // click at position 3 returns nationList.get(2).
        listview_nation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(SelectNationOrCountryActivity.this,AddCheckInPersonActivity.class);
                // The header row is not backed by nationList, so a new bean is built for it here
                // with the same values it displays.
                if(position==0){//点击了热门民族
                    //把汉族传回去
                    CheckInPersonNation nation = new CheckInPersonNation();
                    nation.setFirst("H");
                    nation.setName("汉族");
                    nation.setOrdrno("1");
                    nation.setPinyin("hanzu");
                    intent.putExtra("nation",nation);
                    Log.d("SelectNationOrCountryActivity" , "点击了民族为"+nation.getName());
                }else{
                    Log.d("SelectNationOrCountryActivity" , "点击了民族为"+nationList.get(position-1).getName());
                    intent.putExtra("nation",nationList.get(position-1));
                }
                // The intent's component has no effect here; the intent only carries the chosen
                // bean back to the caller's onActivityResult under the key "nation" or "country".
                setResult(Activity.RESULT_OK,intent);
                SelectNationOrCountryActivity.this.finish();
            }
        });

        // Uses the same header offset as the nation listener: position 0 builds the fixed header
        // country, and any other position p returns countryList.get(p - 1).
        listview_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SelectNationOrCountryActivity.this,AddCheckInPersonActivity.class);
                if(position==0){//点击了热门国家
                    CheckInPersonCountry country = new CheckInPersonCountry();
                    country.setCname("中国");//中国
                    country.setEname("CHINA");
                    country.setFirstchar("C");
                    country.setSimplespile("CN");
                    intent.putExtra("country",country);
                    Log.d("SelectNationOrCountryActivity" , "点击了国家为"+country.getCname());
                }else{
                    Log.d("SelectNationOrCountryActivity" , "点击了国家为"+countryList.get(position-1).getCname());
                    intent.putExtra("country",countryList.get(position-1));
                }
                setResult(Activity.RESULT_OK,intent);
                SelectNationOrCountryActivity.this.finish();
            }
        });
        
    }

    /**
     * 添加listview_country的head头
     */
    private void addCountryHeadView(){
        // Inflates the same row layout the adapters use, so the header looks like a list entry,
        // with the index text turned into a section title.
        View headView = View.inflate(this, R.layout.activity_select_nation_country_item, null);
        TextView head_tv_index = (TextView)headView.findViewById(R.id.tv_index);
        TextView head_tv_place_name = (TextView)headView.findViewById(R.id.tv_place_name);
        TextView head_tv_place_english_name = (TextView)headView.findViewById(R.id.tv_place_english_name);
        head_tv_place_english_name.setVisibility(View.VISIBLE);
        head_tv_index.setText("热门国家");
        head_tv_place_name.setText("中国");
        head_tv_place_english_name.setText("CHINA");
        listview_country.addHeaderView(headView);
    }

    /**
     * 添加listview_nation的head头
     */
    private void addNationHeadView(){
        View headView = View.inflate(this, R.layout.activity_select_nation_country_item, null);
        TextView head_tv_index = (TextView)headView.findViewById(R.id.tv_index);
        TextView head_tv_place_name = (TextView)headView.findViewById(R.id.tv_place_name);
        TextView head_tv_place_english_name = (TextView)headView.findViewById(R.id.tv_place_english_name);
        // The English name view is hidden for nations, which have no English name; the country
        // header and CountryAdapter show it instead.
        head_tv_place_english_name.setVisibility(View.GONE);
        head_tv_index.setText("热门民族");
        head_tv_place_name.setText("汉族");
        listview_nation.addHeaderView(headView);
    }

    /**
     * 解析国家数据
     */
    private void parseCountryData(String data) {
        try {
            // Expects an object holding a "listCountry" array whose items each have the string
            // fields cname, ename, firstchar and simplespile.
            JSONObject json = new JSONObject(data);
            JSONArray jsonArray = json.getJSONArray("listCountry");

            // If any item lacks a key, getString throws. The rows read before it stay in
            // countryList, but setAdapter is skipped, so the list shows only its header.
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = (JSONObject)jsonArray.opt(i);
                CheckInPersonCountry checkInPersonCountry = new CheckInPersonCountry();
                checkInPersonCountry.setCname(jsonObject.getString("cname"));
                checkInPersonCountry.setEname(jsonObject.getString("ename"));
                checkInPersonCountry.setFirstchar(jsonObject.getString("firstchar"));
                checkInPersonCountry.setSimplespile(jsonObject.getString("simplespile"));
                countryList.add(checkInPersonCountry);
            }

            //按首字母对countryList进行排序
            Collections.sort(countryList, new Comparator<CheckInPersonCountry>() {
                @Override
                public int compare(CheckInPersonCountry lhs, CheckInPersonCountry rhs) {
                    // The sort compares first letters only and ignores case, and Collections.sort
                    // is stable, so countries that share a letter keep their file order; for
                    // example, "b1", "a1", "B2" sorts to "a1", "b1", "B2".
                    return lhs.getFirstchar().compareToIgnoreCase(rhs.getFirstchar());
                }
            });

            //把数据传给adapter中的countryList去处理
            listview_country.setAdapter(new CountryAdapter(this , countryList));

        } catch (JSONException e) {
            // A parse failure is only logged, and the screen stays open with just the header row.
            e.printStackTrace();
        }
    }

    /**
     * 解析民族数据
     */
    private void parseNationData(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // Nations are not sorted, so the letter headings group correctly only if the asset
            // already lists entries grouped by their "first" value.
            JSONArray jsonArray = json.getJSONArray("listNation");

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = (JSONObject)jsonArray.opt(i);
                CheckInPersonNation checkInPersonNation = new CheckInPersonNation();

                checkInPersonNation.setFirst(jsonObject.getString("first"));
                checkInPersonNation.setName(jsonObject.getString("name"));
                checkInPersonNation.setOrdrno(jsonObject.getString("ordrno"));
                checkInPersonNation.setPinyin(jsonObject.getString("pinyin"));

                nationList.add(checkInPersonNation);
            }
            //把数据传给adapter中的nationList去处理
            listview_nation.setAdapter(new NationAdapter(this , nationList));

        } catch (JSONException e) {
            // As in the country parser, a failure here leaves the adapter unset and the list
            // showing only its header.
            e.printStackTrace();
        }
    }


    /**
     * 读取assets中的民族json的数据
     */
    private String getDataNation() {
        // Stays null if the asset cannot be opened; in that case a short toast is shown and null
        // is returned.
        String content_nation = null;

        AssetManager assetManager = getAssets();
        try {
            InputStream inputStream = assetManager.open("preset_nation_foreverDelete_.txt");
            ByteArrayOutputStream out =new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int doneLength = 0;
            while((doneLength = inputStream.read(buffer))!=-1){
                out.write(buffer, 0, doneLength);
                content_nation = new String(buffer, "UTF-8");
            }
            out.flush();
            out.close();
        } catch (IOException e) {
            ToastUtils.showShortToast(this, "对不起，没有找到指定文件！");
            e.printStackTrace();
        }
        return content_nation;
    }
    /**
     * 读取Assest中的国家json文本的数据
     */
    private String getDataCountry() {
        // Reads the country asset in the same way as getDataNation, and returns null after a toast
        // if the file cannot be opened.
        String content_county = null;

        AssetManager assetManager = getAssets();
        try {
            InputStream inputStream = assetManager.open("preset_countrysjson_foreverDelete.txt");
            ByteArrayOutputStream out =new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int doneLength = 0;
            while((doneLength = inputStream.read(buffer))!=-1){
                out.write(buffer, 0, doneLength);
                content_county = new String(buffer, "UTF-8");
            }
            out.flush();
            out.close();
        } catch (IOException e) {
            ToastUtils.showShortToast(this, "对不起，没有找到指定文件！");
            e.printStackTrace();
        }
        return content_county;
    }
    
    /**
     * 民族listview的Adapter
     *
     */
    class NationAdapter extends MayiAdapter<CheckInPersonNation>{

        /**
         * MayiAdapter exposes the context and list fields that getView uses below.
         */
        public NationAdapter(Context context, List<CheckInPersonNation> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Uses the ViewHolder pattern: a new row is inflated only when none is recycled, and a
            // recycled row gets its holder back from the view tag.
            ViewHolder holder = null;
            if(convertView==null){
                convertView = View.inflate(context, R.layout.activity_select_nation_country_item, null);
                holder = new ViewHolder();
                holder.tv_index = (TextView)convertView.findViewById(R.id.tv_index);
                holder.tv_place_name = (TextView)convertView.findViewById(R.id.tv_place_name);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }

            CheckInPersonNation checkInPersonNation = list.get(position);

            String indexStr = null;
            // A heading is shown on the first row and wherever the first letter changes. For the
            // letters A, A, B, row 0 shows "A", row 1 hides its heading, and row 2 shows "B".
            if(position==0){
                indexStr = checkInPersonNation.getFirst();
            }else{
                String prePinyin = list.get(position-1).getFirst();
                String currentPinyin = list.get(position).getFirst();
                if(!TextUtils.equals(prePinyin, currentPinyin)){//当两个首字母不相同的时候
                    indexStr = currentPinyin;
                }
            }

            // The heading text is always reset, even to null, because a recycled row may still
            // hold a letter from an earlier position.
            if(indexStr!=null){
                holder.tv_index.setText(indexStr.toUpperCase());
            }else{
                holder.tv_index.setText(indexStr);
            }
            //设置索引隐藏
            holder.tv_index.setVisibility(indexStr==null?View.GONE:View.VISIBLE);

            // Position here is relative to the adapter, which excludes the header, so the index
            // matches nationList directly.
            holder.tv_place_name.setText(checkInPersonNation.getName());

            return convertView;
        }

        class ViewHolder{
            TextView tv_index;
            TextView tv_place_name;
        }
    }

    /**
     * 国家的listview的Adapter
     *
     */
    class CountryAdapter extends MayiAdapter<CheckInPersonCountry>{

        public CountryAdapter(Context context, List<CheckInPersonCountry> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if(convertView==null){
                convertView = View.inflate(context, R.layout.activity_select_nation_country_item, null);
                holder = new ViewHolder();
                holder.tv_index = (TextView)convertView.findViewById(R.id.tv_index);
                holder.tv_place_name = (TextView)convertView.findViewById(R.id.tv_place_name);
                holder.tv_place_english_name = (TextView)convertView.findViewById(R.id.tv_place_english_name);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }

            // This is set on every bind, recycled rows included, so the English name is always
            // shown in the country list whatever the shared layout's default is.
            holder.tv_place_english_name.setVisibility(View.VISIBLE);

            CheckInPersonCountry checkInPersonCountry = list.get(position);

            String indexStr =null;
            // Works like the nation adapter's heading logic, but reads firstchar. Since the list
            // is sorted while ignoring case, "b" and "B" count as different letters here and each
            // starts its own heading.
            if(position==0){
                indexStr =checkInPersonCountry.getFirstchar();
            }else{
                String prePinyin = list.get(position-1).getFirstchar();
                String currentPinyin = list.get(position).getFirstchar();
                if(!TextUtils.equals(prePinyin, currentPinyin)){//当两个首字母不相同的时候
                    indexStr = currentPinyin;
                }
            }

            if(indexStr!=null){
                holder.tv_index.setText(indexStr.toUpperCase());
            }else{
                holder.tv_index.setText(indexStr);
            }
            //设置索引隐藏
            holder.tv_index.setVisibility(indexStr==null?View.GONE:View.VISIBLE);

            // The Chinese name is on the main line and the English name is below it.
            holder.tv_place_name.setText(checkInPersonCountry.getCname());
            holder.tv_place_english_name.setText(checkInPersonCountry.getEname());

            return convertView;
        }

        class ViewHolder{
            TextView tv_index;
            TextView tv_place_name;
            TextView tv_place_english_name;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel icon is registered. finish() without setResult leaves the result at the
        // default canceled code with no data.
        switch(v.getId()){
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * 设置quickindexbar的监听
     */
    private void setQuickIndexBarListener() {
        // The callback runs for each letter change while the user drags on the index bar.
        quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.OnLetterChangeListener() {
            /** 当字母发生变化时回调改变后的字母
             * */
            @Override
            public void onLetterChange(String letter) {
                showLetter(letter);
                // Any mode other than "nation" searches countryList, which is empty if the mode
                // was not "country".
                if("nation".equals(nation_or_country)){
                    for(int i=0;i<nationList.size();i++){

                        String str = nationList.get(i).getFirst();
                        if(TextUtils.equals(str, letter)){
                            // The header count is added because setSelection counts the header
                            // rows. For example, if the first matching nation is at index 5 and
                            // there is one header, row 6 is selected. The match is case-sensitive,
                            // so the bar's letter must use the same case as the data. If nothing
                            // matches, the list does not move.
                            listview_nation.setSelection(i + listview_nation.getHeaderViewsCount());
                            break;
                        }
                    }
                }else {
                    for(int i=0;i<countryList.size();i++){
                        if(TextUtils.equals(countryList.get(i).getFirstchar(), letter)){
                            listview_country.setSelection(i + listview_country.getHeaderViewsCount());
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 显示当前触摸到的letter
     */
    protected void showLetter(String letter) {

        floating_header.setText(letter);
        floating_header.setVisibility(View.VISIBLE);
        // Removes any pending hide first, so the floating header stays visible until 1000 ms after
        // the last letter change rather than after the first one.
        mHandler.removeCallbacksAndMessages(null);
        // The Runnable only changes visibility, so a hide that fires late, after a newer letter,
        // cannot show an old letter.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                floating_header.setVisibility(View.GONE);
            }
        }, 1000);
    }

}
