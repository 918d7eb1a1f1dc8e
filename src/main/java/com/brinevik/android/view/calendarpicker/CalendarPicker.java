/*
 * Shows a month calendar as a popup over an Activity and reports a tapped date to a WebView by
 * calling a named JavaScript function. show parses a yyyy-MM-dd string, inflates and adds the
 * popup through the WindowManager, builds a weekday header and a six-by-seven cell grid, then
 * fills it via resetToMonthStart and refreshDays. resetToMonthStart moves displayCalendar back to
 * the Monday that opens the grid, and refreshDays walks forward one day per cell. The month
 * listeners change displayMonth and displayYear, reset, and ask refreshHandler to redraw, while
 * cell size, colours and the month-back allowance live in static CalendarUtil fields.
 */
package com.brinevik.android.view.calendarpicker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinevik.R;
import com.brinevik.android.view.finacncialcalendar.vo.CalendarViewListVo;
import com.brinevik.android.view.weekselector.CalendarUtil;
import com.brinevik.android.view.weekselector.DateCellView;
import com.brinevik.android.view.weekselector.WeekdayNames;
import com.brinevik.android.view.weekselector.WeekdayView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public final class CalendarPicker{
	private SimpleDateFormat dateFormat = null;
	/**用于布局日期的表格**/
	private LinearLayout gridLayout = null;
	/**日期控件的集合**/
	private ArrayList<DateCellView> dayViews = null;
	/**
	 * After resetToMonthStart this holds midnight of the Monday on or before the 1st of the shown
	 * month, which is the first grid cell, not the 1st itself.
	 */
	Calendar displayCalendar=null;
	private Activity activity=null;
	/**
	 * The date passed to show, fixed at 12:00; cells matching its year, month and day are drawn as
	 * today.
	 */
	private Calendar selectedCalendar=null;
	/**
	 * Cursor that refreshDays moves forward one day per cell.
	 */
	private Calendar cellCalendar=null;
	/**
	 * Highlighted date, where 0 millis means no choice; the month listeners reset it to 0, so
	 * nothing is highlighted after paging.
	 */
	Calendar choiceCalendar=null;
	/**定义要显示的月份。**/
	int displayMonth =0;
	/**定义要显示的年份**/
	int displayYear=0;
	private TextView monthLabel=null;
	private Button prevButton=null;
	private Button nextButton=null;
	LinearLayout calendarPanel=null;;
	
	WindowManager windowManager;
	View overlayView;
	
	/**
	 * Sent as the first argument, and used as the function name, in the JavaScript call made when
	 * a date is tapped.
	 */
	String resultKey="";
	String callbackFunction="";
	private TextView headerText=null;
    private LinearLayout footerLayout=null;
    ArrayList<CalendarViewListVo> dataList;
	private ScrollView scrollContainer=null;  
	/**用于通知UI线程刷新列表项**/
	Handler refreshHandler = new UpdateHandler(this);  
	private String dateString;
	WebView webView;
	public CalendarPicker(Activity activity){
		this.activity=activity;
		// Cell size is a seventh of the screen width plus one pixel, so 720 px gives 720/7+1 =
		// 103; both values are static, so the last picker constructed sets them for every user of
		// CalendarUtil.
		CalendarUtil.screenWidth=activity.getWindowManager().getDefaultDisplay().getWidth();
		CalendarUtil.cellSize=CalendarUtil.screenWidth/7+1;
	}
	
	/**
	 * A no-argument Handler posts to the Looper of the thread that constructs the picker, so the
	 * show and hide tasks run there.
	 */
	Handler uiHandler=new Handler(); 
	
	/**
	 * 构建星期标题和六行七列的表格，用以显示日历
	 */
	private View buildGrid()
	{
		gridLayout = CalendarUtil.createLayout(LinearLayout.VERTICAL,activity);
		gridLayout.setPadding(2,2,2,2);
		gridLayout.setBackgroundColor(Color.argb(255,255,255,255));
		LinearLayout layoutLine = gridLayout;
		
		// The first row holds seven weekday labels taken from WeekdayNames.nextWeekday for indexes
		// 0 to 6.
		LinearLayout layout = CalendarUtil.createLayout(LinearLayout.HORIZONTAL,activity);

		
		for (int i = 0; i < 7; i++)
		{
			WeekdayView dayView = new WeekdayView(activity,
					CalendarUtil.cellSize);
			dayView.setWeekday(WeekdayNames.nextWeekday(i));
			layout.addView(dayView);
		}
		layoutLine.addView(layout);
		//本月日历
		this.dayViews.clear();
		for (int j = 0; j < 6; j++)
		{
			layout = CalendarUtil.createLayout(LinearLayout.HORIZONTAL,activity);
			
			
			for (int i = 0; i < 7; i++)
			{ 
				DateCellView dayView = new DateCellView(activity,
						CalendarUtil.cellSize, CalendarUtil.cellSize);
				// Cells are added row by row, so a cell's index is row*7+col, which matches the
				// day-by-day order refreshDays uses across all 42 cells.
				dayViews.add(dayView);
				layout.addView(dayView);
			} 
			layoutLine.addView(layout);
						
		}
		return gridLayout;
	}

	/**
	 * 
	 * 记录显示的年月并更新标题，将日历回到本月第一天，再退到该周的周一
	 */
	final void resetToMonthStart() {
		displayMonth=displayCalendar.get(Calendar.MONTH);
		displayYear=displayCalendar.get(Calendar.YEAR);
		// The day is set to 1 before the weekday is read below, so the grid offset is measured
		// from the 1st.
		displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		displayCalendar.set(Calendar.HOUR_OF_DAY, 0);
		displayCalendar.set(Calendar.MINUTE, 0);
		displayCalendar.set(Calendar.SECOND, 0);
		// The title is year, dash and the unpadded month number, so month index 2 gives a title
		// ending in "-3".
		String lbl = "" + displayCalendar.get(Calendar.YEAR)  + "-"
			+ (displayCalendar.get(Calendar.MONTH)+1);
		monthLabel.setText(lbl);


		String selectMonth = "";
		String selectData = "";
		int maxDay = CalendarUtil.daysInMonth(
				displayCalendar.get(Calendar.YEAR),
				displayCalendar.get(Calendar.MONTH)+1);

		if((displayCalendar.get(Calendar.MONTH)+1)<10) {
			selectMonth = "0" + (displayCalendar.get(Calendar.MONTH) + 1);
		}else {
			selectMonth = "" + (displayCalendar.get(Calendar.MONTH) + 1);
		}
		selectData = displayCalendar.get(Calendar.YEAR) + selectMonth+"01";
		String mBeginDate = selectData;
		selectData = displayCalendar.get(Calendar.YEAR) + selectMonth+maxDay;
		String mEndDate = selectData;



		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7; subtracting 2 gives days since Monday,
		// with Sunday's -1 mapped to 6. If the 1st is a Wednesday (4), wday is 2 and the calendar
		// moves back two days to Monday.
		int wday = displayCalendar.get(Calendar.DAY_OF_WEEK);
		wday = wday - 2;
		if (wday < 0)
		{
			wday = 6;
		}
		
		displayCalendar.add(Calendar.DAY_OF_WEEK, -wday);
	}
	
	
	

	/**
	 * 
	 * 刷新日期单元格，返回被选中的单元格
	 */
	public final DateCellView refreshDays(){

		DateCellView selectedDateCellView = null;
		// A zero time is the no-choice marker, so no cell is selected until choiceCalendar holds a
		// real time.
		boolean hasChoice = choiceCalendar.getTimeInMillis() != 0 ? true : false;
		int choiceYear = choiceCalendar.get(Calendar.YEAR);
		int choiceMonth = choiceCalendar.get(Calendar.MONTH);
		int choiceDay = choiceCalendar.get(Calendar.DAY_OF_MONTH);
		
		// Starts the cursor at the grid's first Monday without touching displayCalendar, which
		// later refreshes reuse.
		cellCalendar.setTimeInMillis(displayCalendar.getTimeInMillis());
		for (int i = 0; i < dayViews.size(); i++)
		{
			int thisYear = cellCalendar.get(Calendar.YEAR);
			int thisMonth = cellCalendar.get(Calendar.MONTH);
			int thisDay = cellCalendar.get(Calendar.DAY_OF_MONTH);
			
			DateCellView dayView = dayViews.get(i);
	
			// "Today" here is the date given to show, not the device clock.
			boolean isToday = selectedCalendar.get(Calendar.YEAR) == thisYear
					&& selectedCalendar.get(Calendar.MONTH) == thisMonth
					&& selectedCalendar.get(Calendar.DAY_OF_MONTH) == thisDay;
		
		
			boolean isSelected = (hasChoice
					&& choiceDay== thisDay
					&& choiceMonth == thisMonth && choiceYear == thisYear);

			dayView.setSelected(isSelected);
			if (isSelected)
			{
				// 存储选择BUTTON
				selectedDateCellView = dayView;
			}
		

			String menuThisDay="";
			menuThisDay=""+thisDay; 
		
			// Only the month index is compared, so the leading and trailing days from neighbouring
			// months are drawn as outside the shown month.
			boolean isDisplayMonth = displayMonth == thisMonth;
			
			String thisMonthStr = "";
			String thisDayStr = "";
			

			// Month and day are zero-padded to two digits, so month index 2 and day 5 become "03"
			// and "05" in the yyyy-MM-dd string.
			thisMonthStr = "" + (thisMonth+1);
			if ((thisMonth+1) < 10) {
				thisMonthStr = "0" + (thisMonth+1);
			}
			

			thisDayStr = "" + thisDay;
			if (thisDay < 10) {
				thisDayStr = "0" + thisDay;
			}
		
			//设置单元格单击监听器
			String dateStr = thisYear + "-" + thisMonthStr + "-" + thisDayStr;
			// A new listener is set on every refresh, so a cell that shows another day after
			// paging reports its current date.
			dayView.setListener(new DayClickListener(this,dateStr));
	
			dayView.setValue(thisDay, isToday, isDisplayMonth);
			// Calendar.add carries over month and year ends, so the 42 cells run straight through
			// into the next month.
			cellCalendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		for (DateCellView dayView : dayViews)
		{
			dayView.invalidate();
		}
		gridLayout.invalidate();
		
		// This is null when there is no choice or the chosen day lies outside the 42 shown days.
		return selectedDateCellView;
	}



	
	/**
	 * Description:弹出日期选择画面
	 * @param isTest true则只重新设置显示的月份并刷新，不重新构建面板
	 */
	public final void show(boolean isTest,WebView webView,String resultKey,String callbackFunction,String data) {
		
		dataList=null;
		this.webView=webView;
		this.resultKey=resultKey;
		this.callbackFunction=callbackFunction;
		this.dateString=data;
		// The test path only re-aims displayCalendar and redraws, relying on the calendars and
		// views set up by an earlier non-test call.
		if(isTest) {
			CalendarUtil.maxMonthsBack=11;
			// The day is set to 1 before the month so that a lenient Calendar on, say, day 31 does
			// not roll into the following month.
			displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
			// dateString must start as yyyy-MM-dd: characters 0 to 3 are the year and 5 to 6 the
			// one-based month.
			displayCalendar.set(Calendar.MONTH, Integer.parseInt(this.dateString.substring(5, 7))-1);
			displayCalendar.set(Calendar.YEAR, Integer.parseInt(this.dateString.substring(0, 4)));
			resetToMonthStart();
			refreshHandler.sendEmptyMessage(0);
		}else {
			
			try {
				dateFormat =    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				 // Noon is appended so the date parses with the full pattern; a parse failure
				 // skips all setup below, but the show task at the end is still posted.
				 Date date=dateFormat.parse(this.dateString+" 12:00:00");
				CalendarUtil.selectedTimeMillis = date.getTime(); 
			
			
				// Each full show resets the back allowance, so the user can page back at most 11
				// months from the start month, plus one for each forward step.
				CalendarUtil.maxMonthsBack=11;
				dayViews = new ArrayList<DateCellView>();
				displayCalendar  = Calendar.getInstance();
				selectedCalendar = Calendar.getInstance();
				cellCalendar     = Calendar.getInstance();
				choiceCalendar   = Calendar.getInstance();
				choiceCalendar.setTimeInMillis(0);
				displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
				displayCalendar.set(Calendar.MONTH, Integer.parseInt(this.dateString.substring(5, 7))-1);
				displayCalendar.set(Calendar.YEAR, Integer.parseInt(this.dateString.substring(0, 4)));
				
				LayoutInflater inflater = activity.getLayoutInflater();
				overlayView = inflater.inflate(R.layout.calendar_popup, null); 
				windowManager=(WindowManager)activity.getSystemService( android.content.Context.WINDOW_SERVICE ); 
				calendarPanel=(LinearLayout)overlayView.findViewById(R.id.calendar_panel);
				monthLabel=(TextView)overlayView.findViewById(R.id.month_label);
		

				// Both buttons get listeners that share this picker's calendars and month fields.
				prevButton=(Button)overlayView.findViewById(R.id.prev_button);
				nextButton=(Button)overlayView.findViewById(R.id.next_button);
				prevButton.setOnClickListener(new PrevMonthListener(this));
				nextButton.setOnClickListener(new NextMonthListener(this));
				
				// 初始化屏幕参数
				
				WindowManager.LayoutParams Param = new WindowManager.LayoutParams();
				Param.type = WindowManager.LayoutParams.TYPE_APPLICATION;// 应用窗口类型，依附当前Activity显示
				// Not focusable and not touch modal, so the popup takes no key focus and touches
				// outside it pass to the windows behind; it wraps its content at the bottom of the
				// screen.
				Param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
				// 不设置这个弹出框的透明遮罩显示为黑色
				Param.format = PixelFormat.TRANSLUCENT;
				Param.width = WindowManager.LayoutParams.WRAP_CONTENT;
				Param.height = WindowManager.LayoutParams.WRAP_CONTENT;
				Param.gravity = Gravity.BOTTOM; 
				// 悬浮按钮要显示的View
				windowManager.addView(overlayView, Param); 
				
				// 初始化颜色配置
				CalendarUtil.colorNormal = activity.getResources().getColor(R.color.calendar_normal);
				CalendarUtil.colorSelected = activity.getResources().getColor(R.color.calendar_selected);
				CalendarUtil.colorMarked = activity.getResources().getColor(R.color.calendar_marked);
				CalendarUtil.colorChecked = activity.getResources().getColor(R.color.calendar_checked);
				CalendarUtil.colorPressed = activity.getResources().getColor(R.color.calendar_pressed);
				CalendarUtil.colorLeftDot = activity.getResources().getColor(R.color.calendar_left_dot);
				CalendarUtil.colorRightDot = activity.getResources().getColor(R.color.calendar_right_dot);
				CalendarUtil.colorTitle = activity.getResources().getColor(R.color.calendar_title);
				CalendarUtil.colorWeekday = activity.getResources().getColor(R.color.calendar_weekday);
				

				//初始化选择当天
		        selectedCalendar = CalendarUtil.newCalendar();
		        selectedCalendar.setTimeInMillis(CalendarUtil.selectedTimeMillis);
		        selectedCalendar.setFirstDayOfWeek(Calendar.MONDAY);
		        // choiceCalendar was zeroed above, so on this path the date passed in becomes the
		        // highlighted choice.
		        if (choiceCalendar.getTimeInMillis()==0){
		        	choiceCalendar.setTimeInMillis(CalendarUtil.selectedTimeMillis);
		        	choiceCalendar.setFirstDayOfWeek(Calendar.MONDAY);
		        }
		        else{
		        	choiceCalendar.setTimeInMillis(choiceCalendar.getTimeInMillis());
		        	choiceCalendar.setFirstDayOfWeek(Calendar.MONDAY);	
		        }
		        
		        // This needs monthLabel, which was looked up above, because it writes the month
		        // title.
		        resetToMonthStart();
		       
		        this.displayCalendar=displayCalendar;
		        
		        LinearLayout.LayoutParams lp=null;

				scrollContainer = new ScrollView(activity);
				lp =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
				scrollContainer.setVerticalScrollBarEnabled(false);
				scrollContainer.setHorizontalFadingEdgeEnabled(false);
				
			 
				// The grid is built only after resetToMonthStart, and it fills dayViews, which
				// refreshDays then walks.
				scrollContainer.addView(buildGrid(), lp);
				calendarPanel.addView(scrollContainer);

				ArrayList<CalendarViewListVo> dateSet=dataList;
				// The selected cell, if one is shown, takes focus.
				DateCellView choiceButton = refreshDays(); 
				if(choiceButton != null){
					choiceButton.requestFocus();  
				}  
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
	
		// Posted on both paths, including after a parse failure, so the panel is made visible
		// whenever it is GONE.
		uiHandler.post(new ShowPanelTask(this));

	}

}
