/*
 * Records audio through a WatermelonMaturityDetector and, for each callback with a detected
 * frequency, feeds that frequency into a WatermelonRipenessTracker, shows the tracker's percentage
 * for the "熟瓜" key and appends the frequency to a graph. The start button toggles the started flag
 * together with recording, while onStart, onStop, onBackPressed and onDestroy resume or stop
 * recording to follow the activity lifecycle.
 */
package com.zenviria.hzsound.fftpack;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.demo.TimeValueGraphView;
import com.zenviria.hzsound.utils.LogUtils;

import java.util.Map;

public class FFtPackNewActivity extends BaseUIActivity
{
	//动态绘制视图
	private TimeValueGraphView lineChart;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_xigua_jiance_hz_layout);
		needToolbar(getString(R.string.xiguajiance));
		Button start = findViewById(R.id.new_xigua_jiance_hz_layout_start);
		final TextView dangqian_hz = findViewById(R.id.dangqian_hz);
		WebView webView = findViewById(R.id.webview_for_xigua);
		String fileurl = "file:///android_asset/xigua_hz_shuoming.html";
		webView.loadUrl(fileurl);

		lineChart = findViewById(R.id.new_xigua_jiance_hz_layout_lineChart);

		watermelonMaturityDetector = new WatermelonMaturityDetector();
		watermelonRipenessTracker = new WatermelonMaturityDetector.WatermelonRipenessTracker();
		lineChart.setMaxValue(400);

		/**
		 * 点击开始检测
		 */
		start.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The tracker is reset on every tap, whether starting or stopping, so each run's
				// proportions begin empty.
				watermelonRipenessTracker.init();
				if (started)
				{
					started = false;
					start.setText(getString(R.string.kaishijiance));
					// Stop failures are logged and swallowed, so the flag and button text stay
					// switched even if stopping throws.
					try
					{
						watermelonMaturityDetector.stopRecording();
					} catch (Exception e)
					{
						e.printStackTrace();
						LogUtils.SmingE(" Exception  "+e.toString());
					}
				}
				else
				{
					start.setText(getString(R.string.tingzhijiance));
					started = true;
					watermelonMaturityDetector.startRecording();
				}
			}
		});



		/**
		 * 设置回调函数
		 */
		watermelonMaturityDetector.setCallback(new WatermelonMaturityDetector.Callback()
		{
			@Override
			public void callBack(int hz, double rms, float[] waveform)
			{
				String ripeness = watermelonMaturityDetector.getWatermelonRipeness(hz);
				// The tracker accumulates every reported frequency, so the displayed percentage
				// reflects the whole run rather than this sample alone.
				watermelonRipenessTracker.trackRipeness(watermelonMaturityDetector, hz);
				Map<String, Double> proportions = watermelonRipenessTracker.getRipenessProportions();
				LogUtils.SmingE("熟瓜比例: " + proportions.get("熟瓜") + "%");
				dangqian_hz.setText("熟瓜可能性: "+String.format("%.2f",proportions.get("熟瓜")) + "%");

				//绘制
				lineChart.addValue(hz);

				LogUtils.SmingE("WatermelonDetector  Detected Frequency: " + hz + " Hz, Ripeness: " + ripeness);
			}
		});
	}


	@Override
	public void onStart()
	{
		super.onStart();
		// onStop stops recording but leaves started true, so returning to the foreground resumes a
		// run that was active.
		if (started)
		{
			watermelonMaturityDetector.startRecording();
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// stopRecording can run several times in a row (back, then stop, then destroy), and any
		// exception it raises is only printed.
		stopRecording();
	}

	/**
	 * 停止录制
	 */
	private void stopRecording()
	{
		try
		{
			watermelonMaturityDetector.stopRecording();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		stopRecording();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		stopRecording();
	}

	//开始检测
	boolean started = false;
	//取样检测
	private WatermelonMaturityDetector watermelonMaturityDetector;
	//计算个时间段内的比重
	private WatermelonMaturityDetector.WatermelonRipenessTracker watermelonRipenessTracker;

}
