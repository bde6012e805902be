/*
 * Lets the user pick how many guests will stay, from eleven rows: 1 to 9 people, "10 and above",
 * and "unlimited". The rows are built from the people number stored in AppSession, and the stored
 * value decides which row shows the check mark. Tapping a row writes the choice back to
 * AppSession, sets RESULT_OK and leaves through onBackPressed, which adds a custom transition.
 * PeopleNumberItem holds each row's label, number and checked flag, and its getNameStr turns a
 * stored number back into the same labels.
 */
package com.syvero.hotel.business.product;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.tav.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppSession;
import unnamed.BaseListAdapter;
import unnamed.ViewHolder;

/**
 * 入住人数选择页面
 */
public class CheckInPeopleNumberActivity extends BaseActivity
{
    public static final int HOME_PEOPLE_NUMBER_REQUEST_TYPE = 22;
    static final long serialVersionUID = -388278231071888365L;
    private List<PeopleNumberItem> mDatas;
    private ListView mListView;
    private TJCommonHeader mHeader;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2131492931);
        mHeader = (TJCommonHeader)findViewById(R.id.header);
        mListView = (ListView)findViewById(R.id.lv_check_in_peoplenumber_listview);
        mHeader.setHeader(2131233031, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
            }
        }, 0, null, "选择入住人数");

        // initData must run before the adapter is created, because the adapter is given the mDatas
        // list it builds.
        initData();
        mListView = (ListView)findViewById(R.id.lv_check_in_peoplenumber_listview);
        PeopleNumberAdapter mAdapter = new PeopleNumberAdapter(CheckInPeopleNumberActivity.this, mDatas);
        mListView.setAdapter(mAdapter);
    }

    private void initData()
    {
        mDatas = new ArrayList<PeopleNumberItem>();
        PeopleNumberItem item;
        // The loop runs for i from 1 to 11, making eleven rows: i = 10 is labelled "10人及以上", and i
        // = 11 becomes the unlimited row.
        for (int i = 1; i < 11 + 1; i++)
        {
            item = new PeopleNumberItem();
            item.setNumber(i);

            if (i == 10)
            {
                item.setName(i + "人及以上");
            }
            else if (i == 11)
            {
                item.setName("不限人数");
                // The number -1 marks "unlimited"; the click handler and getNameStr treat it the
                // same way.
                item.setNumber(-1);
            }
            else
            {
                item.setName(i + "人");
            }

            // A row is checked when its number equals the session value, and the unlimited row is
            // checked when the session value is 0 or below. For example, a session value of 3
            // checks "3人", and 0 or -1 checks "不限人数".
            if (i == AppSession.getInstance().getPeopleNumber() || (AppSession.getInstance().getPeopleNumber() <= 0 && i == 11))
            {
                item.setCheck(true);
            }
            mDatas.add(item);

        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The transition runs after super.onBackPressed. Because a row tap also leaves through
        // this method, a selection closes with the same animation as the header's back button.
        overridePendingTransition(2130772044, 2130772043);

    }

    class PeopleNumberAdapter extends BaseListAdapter<PeopleNumberItem>
    {

        public PeopleNumberAdapter(Context context, List<PeopleNumberItem> items)
        {
            super(context, items);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = ViewHolder.get(context, parent, convertView, 2131493140, position, 1, this);
            TextView titleTextView = (TextView)holder.getView(R.id.tv_home_peoplenumber_item_name);
            ImageView checkImageView = (ImageView)holder.getView(R.id.iv_home_peoplenumber_item_check);

            final PeopleNumberItem item = items.get(position);
            titleTextView.setText(item.getName());
            // Visibility is set both ways because a recycled convertView keeps the check mark
            // state of the row it last showed.
            if (item.isCheck())
            {
                checkImageView.setVisibility(View.VISIBLE);
            }
            else
            {
                checkImageView.setVisibility(View.GONE);
            }
            holder.getConvertView().setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // A number of -1 or the unlimited label both store -1 in the session; any
                    // other row hands the whole item to the session.
                    if (item.getNumber() == -1 || item.getName().equals("不限人数"))
                    {
                        AppSession.getInstance().setPeopleNumber(-1);
                    }
                    else
                    {
                        AppSession.getInstance().setPeopleNumber(item);
                    }

                    // The result is set before leaving, so the calling screen receives RESULT_OK
                    // when this activity finishes.
                    setResult(RESULT_OK);
                    onBackPressed();
                }
            });
            return holder.getConvertView();
        }

    }

    public static class PeopleNumberItem implements Serializable
    {
        static final long serialVersionUID = -2537039974222858680L;
        private String name;
        private int number;
        /**
         * Only controls whether the row's check mark is shown; it is set once in initData and not
         * changed by a tap.
         */
        private boolean check;

        /**
         * @return the name
         */
        public String getName()
        {
            return name;
        }

        /**
         * @param name the name to set
         */
        public void setName(String name)
        {
            this.name = name;
        }

        /**
         * @return the number
         */
        public int getNumber()
        {
            return number;
        }

        /**
         * @param number the number to set
         */
        public void setNumber(int number)
        {
            this.number = number;
        }

        public boolean isCheck()
        {
            return check;
        }

        public void setCheck(boolean check)
        {
            this.check = check;
        }

        /**
         * Gives the same labels as initData for a stored number: 10 gives "10人及以上", -1 or 0 give
         * "不限人数", and any other value n gives "n人". For example, 3 gives "3人", and 12 gives "12人"
         * even though no row uses that number.
         */
        public static String getNameStr(int number)
        {
            if (number == 10)
            {
                return "10人及以上";
            }
            else if (number == -1 || number == 0)
            {
                return "不限人数";
            }
            else
            {
                return number + "人";
            }
        }

    }
}
