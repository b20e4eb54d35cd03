/*
 * Runs one flag quiz round: it shows a flag, labels four answer buttons with the right country and
 * three others, and reacts to taps. onCreate reads keyContinent and keyLevel, builds the CLevel
 * and its settings, then calls showQuestion and nextQuestion. Each correct answer repeats that
 * pair until the level has no countries left. The views, the level, the correct position and the
 * settings are static fields these methods share. Timed mode adds penalties to the elapsed time
 * and hands the level to ScoreActivity, while untimed mode counts mistakes and ends with a dialog.
 */
package com.melleria.quiz.worldflags;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.sessions.client.SessionClient;

public class PlayActivity extends Activity {

	private static ImageView flagImage;
	/**
	 * Fallback decode size in pixels, used when the flag view has not been laid out yet and
	 * reports a zero width or height.
	 */
	private static int imageSize = 300;

	private static Button answerButton1;
	private static Button answerButton2;
	private static Button answerButton3;
	private static Button answerButton4;

	private static TextView captureText;
	private static TextView capturePlayText;
	private static TextView resultText;
	private static TextView questionCounterText;
	private static TextView bestScoreText;
	private static TextView penaltyText;
	private static TextView totalPenaltyText;
	private static TextView scoreText;

	private static CLevel level;
	private static Chronometer timer;

	/**
	 * Position 0 to 3 of the button that holds the right name; nextQuestion sets it and onClick
	 * checks it.
	 */
	private static int correctAnswer;

	/**
	 * These three hold the level's settings, where 1 means on and any other value means off.
	 */
	private static int vibrateEnabled;
	private static int soundEnabled;
	private static int timedMode;

	/**
	 * elapsedRealtime at the start of a timed round; the score is measured from here.
	 */
	private static long startTime;

	private SoundPool soundPool;
	private int rightSoundId;
	private int wrongSoundId;
	boolean soundLoaded = false;

	private String penaltyPrefix;
	private String penaltySuffix;
	private String penaltyUnit;

	boolean continentRound;

	/**
	 * Math.random is in [0, 1), so the truncated product runs from 0 to number - 1; for 4 it gives
	 * 0, 1, 2 or 3.
	 */
	private static int randomInt(int number) {
		return (int) (Math.random() * number);
	}

	private void initViews() {

		flagImage = (ImageView) findViewById(R.id.imgFlag);

		answerButton1 = (Button) findViewById(R.id.btnAnswer1);
		answerButton2 = (Button) findViewById(R.id.btnAnswer2);
		answerButton3 = (Button) findViewById(R.id.btnAnswer3);
		answerButton4 = (Button) findViewById(R.id.btnAnswer4);

		captureText = (TextView) findViewById(R.id.txtViewCapture);
		capturePlayText = (TextView) findViewById(R.id.txtViewCapturePlay);
		resultText = (TextView) findViewById(R.id.txtViewResult);
		questionCounterText = (TextView) findViewById(R.id.txtViewQuestionCounter);
		bestScoreText = (TextView) findViewById(R.id.txtViewBestScore);
		timer = (Chronometer) findViewById(R.id.chronometer);
		penaltyText = (TextView) findViewById(R.id.txtViewPenalty);
		totalPenaltyText = (TextView) findViewById(R.id.txtViewTotalPenalty);
		scoreText = (TextView) findViewById(R.id.txtViewScore);
	}

	/**
	 * Ends an untimed round. The message wraps the mistake count between two string resources, so
	 * 3 mistakes gives resDialog1 + "3" + resDialog2.
	 */
	private void showEndDialog(Context context) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle(getResources().getString(R.string.resGameEnd));
		alertDialogBuilder.setMessage(getResources().getString(R.string.resDialog1)
				+ Integer.toString(level.getMistakeCount())
				+ getResources().getString(R.string.resDialog2));
		alertDialogBuilder.setPositiveButton("Ok", new PlayExitDialogListener(this, context));
		alertDialogBuilder.show();
	}

	/**
	 * Playback uses the music stream's current fraction of its maximum, so a volume of 6 out of 15
	 * gives both channels 0.4. Nothing plays while soundLoaded is false.
	 */
	private void playAnswerSound(boolean answer) {
		float actVolume;
		float maxVolume;
		AudioManager audMan;

		audMan = (AudioManager) getSystemService(AUDIO_SERVICE);
		actVolume = audMan.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume = audMan.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volume = actVolume / maxVolume;

		if (soundLoaded) {
			if (answer == true) {
				soundPool.play(rightSoundId, volume, volume, 1, 0, 1f);
			} else {
				soundPool.play(wrongSoundId, volume, volume, 1, 0, 1f);
			}
		}
	}

	/**
	 * The volume keys control the music stream the clips play on. The load listener is set before
	 * the two load calls so that their completion is reported; soundLoaded starts false and this
	 * class never sets it to true itself.
	 */
	private void initSounds() {
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));

		rightSoundId = soundPool.load(this, R.raw.rightbutton, 1);
		wrongSoundId = soundPool.load(this, R.raw.wrongbutton, 1);
	}

	/**
	 * Frees the previous flag's bitmap before a new one is decoded. It returns early when no
	 * drawable is set yet or the bitmap was already recycled.
	 */
	private void recycleFlagBitmap() {
		BitmapDrawable drawable = (BitmapDrawable) flagImage.getDrawable();
		if (drawable == null || drawable.getBitmap().isRecycled()) {
			return;
		}
		drawable.getBitmap().recycle();
	}

	/**
	 * Advances the level with chooseNextCountry, then decodes its flag at the view's size. If
	 * anything throws, the message goes to analytics and the counter text is left as it was.
	 */
	private void showQuestion() {

		level.chooseNextCountry();
		try {
			recycleFlagBitmap();

			if (flagImage.getWidth() > 0 && flagImage.getHeight() > 0)
				flagImage.setImageBitmap(BitmapDecoder.decodeSampledBitmap(getResources(),
						level.getPictureResourceId(), flagImage.getWidth(), flagImage.getHeight()));
			else
				flagImage.setImageBitmap(BitmapDecoder.decodeSampledBitmap(getResources(),
						level.getPictureResourceId(), imageSize, imageSize));
			// The counter shows answered out of total; a total of 20 with 15 remaining gives "5 /
			// 20".
			questionCounterText.setText(Integer.toString(level.getTotalCount()
					- level.getRemainingCount())
					+ " / "
					+ Integer.toString(level.getTotalCount()));
		} catch (Exception e) {
			EasyTracker.getTracker().sendEvent("Image Exception", "setImageDrawable", e.getMessage(), 0L);
		}
	}

	/**
	 * Both onCreate and onClick call this after showQuestion, so it reads the current index after
	 * chooseNextCountry has run.
	 */
	private static void nextQuestion() {
		boolean distinct = false;

		int currIndex = level.getCurrentIndex();
		int idx1 = -1, idx2 = -1, idx3 = -1;

		correctAnswer = randomInt(4);

		// pick three distinct wrong answers that differ from the current country
		while (!distinct) {
			// Draws repeat until all four indices differ from each other. With current 7 and draws
			// 3, 3, 9, the check fails on idx1 == idx2 and all three are drawn again. The loop can
			// end only if there are at least four countries.
			idx1 = randomInt(level.getTotalCount());
			idx2 = randomInt(level.getTotalCount());
			idx3 = randomInt(level.getTotalCount());
			if ((idx1 != currIndex) && (idx1 != idx2) && (idx1 != idx3) && (currIndex != idx2)
					&& (currIndex != idx3) && (idx2 != idx3)) {
				distinct = true;
			}
		}

		// Each case puts the current country on the chosen button and fills the other three with
		// idx1, idx2 and idx3, in that order.
		switch (correctAnswer) {
			case 0:
				answerButton1.setText(level.getCountryName(currIndex));
				answerButton2.setText(level.getCountryName(idx1));
				answerButton3.setText(level.getCountryName(idx2));
				answerButton4.setText(level.getCountryName(idx3));
				break;
			case 1:
				answerButton1.setText(level.getCountryName(idx1));
				answerButton2.setText(level.getCountryName(currIndex));
				answerButton3.setText(level.getCountryName(idx2));
				answerButton4.setText(level.getCountryName(idx3));
				break;
			case 2:
				answerButton1.setText(level.getCountryName(idx1));
				answerButton2.setText(level.getCountryName(idx2));
				answerButton3.setText(level.getCountryName(currIndex));
				answerButton4.setText(level.getCountryName(idx3));
				break;
			case 3:
				answerButton1.setText(level.getCountryName(idx1));
				answerButton2.setText(level.getCountryName(idx2));
				answerButton3.setText(level.getCountryName(idx3));
				answerButton4.setText(level.getCountryName(currIndex));
				break;
		}
	}

	/**
	 * An answer is right only when the tapped view is the button at position correctAnswer; any
	 * other tap counts as wrong.
	 */
	public void onClick(View v) {
		boolean answerCorrect = false;

		if ((v == answerButton1) && (correctAnswer == 0))
			answerCorrect = true;
		if ((v == answerButton2) && (correctAnswer == 1))
			answerCorrect = true;
		if ((v == answerButton3) && (correctAnswer == 2))
			answerCorrect = true;
		if ((v == answerButton4) && (correctAnswer == 3))
			answerCorrect = true;

		if (answerCorrect) {
			penaltyText.setText("");
			if (soundEnabled == 1)
				playAnswerSound(true);
			// A left count of zero on a right answer ends the round; otherwise the next flag and
			// its names are shown.
			if (level.getLeftCount() == 0) {
				// end of game reached:
				penaltyText.setText("       ");
				resultText.setText(getResources().getString(R.string.resGameEnd));
				resultText.setTextColor(Color.BLACK);
				if (timedMode == 1) {
					timer.stop();
					// The score is elapsed milliseconds plus the accumulated penalty, for example
					// 42000 + 5000 = 47000. The level object carries it to ScoreActivity, and this
					// screen finishes.
					level.setCurrentScore(SystemClock.elapsedRealtime() - startTime
							+ level.getPenaltyTime());
					Intent intent = new Intent(this, ScoreActivity.class);
					intent.putExtra("CLevel", level);
					intent.putExtra("ActivityKey", "PlayActivity");
					startActivity(intent);
					this.finish();
				} else {
					showEndDialog(this);
				}

			} else {
				penaltyText.setText("       ");
				resultText.setText(getResources().getString(R.string.resRight));
				resultText.setTextColor(Color.GREEN);
				showQuestion();
				nextQuestion();
			}
		} else {
			// A wrong answer vibrates for 200 ms and plays the wrong sound as the settings allow,
			// and the same question stays on screen.
			if (vibrateEnabled == 1) {
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(200);
			}
			if (soundEnabled == 1)
				playAnswerSound(false);
			// Timed mode turns a mistake into added time, while untimed mode only counts it.
			if (timedMode == 1) {
				level.addTimePenalty();
				level.setCurrentScore(SystemClock.elapsedRealtime() - startTime
						+ level.getPenaltyTime());
				penaltyText.setText(penaltyUnit);
				// getPenaltyTime is in milliseconds; integer division shows whole seconds, e.g.
				// 12500 is shown as 12.
				totalPenaltyText.setText(penaltyPrefix
						+ Integer.toString(level.getPenaltyTime() / 1000) + penaltySuffix);
				// Moving the base back by the score makes the chronometer show elapsed time plus
				// penalties, so a score of 47000 reads 00:47.
				timer.setBase(SystemClock.elapsedRealtime() - level.getCurrentScore());
				timer.start();
			} else {
				level.addMistake();
				bestScoreText.setText(getResources().getString(R.string.resMistaken)
						+ Integer.toString(level.getMistakeCount()));
			}
			resultText.setTextColor(Color.RED);
			resultText.setText(getResources().getString(R.string.resWrong));
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Portrait is requested again after every configuration change this activity receives
		// itself.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		Bundle extras;

		super.onCreate(savedInstanceState);
		SessionClient.init(this, "YOUR_APP_KEY");
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_play);

		initViews();
		initSounds();

		Intent intent = this.getIntent();
		extras = intent.getExtras();
		// Without extras nothing is set up and no question is shown.
		if (extras != null) {
			// getInt returns 0 for a missing key, so a missing keyContinent takes the continent 0
			// branch.
			int numberContinent = extras.getInt("keyContinent");
			int numberLevel = extras.getInt("keyLevel");

			// A keyLevel of -1 marks a single-continent round; it only changes where the back key
			// leads.
			continentRound = (numberLevel == -1);

			// Continents 0 to 3 show a dash in place of a level, and 4 (all countries) shows the
			// level number. Each case sets its own caption and background.
			switch (numberContinent) {
				case 0:

					level = new CLevel(this, numberContinent, numberLevel);
					captureText.setText(getResources().getString(R.string.resLevelDefinition)
							+ "-");
					capturePlayText.setText(getResources().getString(R.string.resAmerica));
					capturePlayText.setBackgroundResource(R.drawable.txtview_blue);
					break;

				case 1:

					level = new CLevel(this, numberContinent, numberLevel);
					captureText.setText(getResources().getString(R.string.resLevelDefinition)
							+ "-");
					capturePlayText.setText(getResources().getString(R.string.resEurope));
					capturePlayText.setBackgroundResource(R.drawable.txtview_green);
					break;

				case 2:

					level = new CLevel(this, numberContinent, numberLevel);
					captureText.setText(getResources().getString(R.string.resLevelDefinition)
							+ "-");
					capturePlayText.setText(getResources().getString(R.string.resAsien));
					capturePlayText.setBackgroundResource(R.drawable.txtview_red);

					break;

				case 3:

					level = new CLevel(this, numberContinent, numberLevel);
					captureText.setText(getResources().getString(R.string.resLevelDefinition)
							+ "-");
					capturePlayText.setText(getResources().getString(R.string.resAfrica));
					capturePlayText.setBackgroundResource(R.drawable.txtview_yellow);
					break;

				case 4:
					level = new CLevel(this, numberContinent, numberLevel);
					captureText.setText(getResources().getString(R.string.resLevelDefinition)
							+ Integer.toString(numberLevel));
					capturePlayText.setText(getResources().getString(R.string.resAllCountries));
					capturePlayText.setBackgroundResource(R.drawable.txtview_purple);
					break;

				// Any other continent number is built as continent 0.
				default:
					// actually an error case
					level = new CLevel(this, 0, numberLevel);
					captureText.setText(getResources().getString(R.string.resLevelDefinition)
							+ "-");
					capturePlayText.setText(getResources().getString(R.string.resAmerica));
					capturePlayText.setBackgroundResource(R.drawable.txtview_blue);
			}

			vibrateEnabled = level.getVibrationSetting();
			soundEnabled = level.getTonSetting();
			timedMode = level.getTimeSetting();

			penaltyPrefix = getResources().getString(R.string.resPenalty);
			penaltySuffix = getResources().getString(R.string.resPenaltySecTotal);
			penaltyUnit = getResources().getString(R.string.resPenaltySec);

			penaltyText.setText("       ");

			// Timed mode shows the best score and a zero penalty, then starts the chronometer at
			// startTime. Untimed mode shows the mistake count instead and draws the chronometer in
			// the background colour so it cannot be seen.
			if (timedMode == 1) {
				scoreText.setText(getResources().getString(R.string.resScore));
				bestScoreText
						.setText(getResources().getString(R.string.resBestScore)
								+ level.getBestScoreText());
				totalPenaltyText.setText(penaltyPrefix + Integer.toString(0) + penaltySuffix);
				startTime = SystemClock.elapsedRealtime();
				timer.setBase(startTime);
				timer.start();
			} else {
				scoreText.setText("");
				bestScoreText.setText(getResources().getString(R.string.resMistaken)
						+ Integer.toString(level.getMistakeCount()));
				timer.setTextColor(getResources().getColor(R.color.colBackground));
			}

			// Shows the first question; the same pair runs again after each right answer.
			showQuestion();
			nextQuestion();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Intent intent;
		boolean result = true;

		// Back leads to the continent screen after a continent round and to the level screen
		// otherwise, and this screen is finished.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (continentRound)
				intent = new Intent(PlayActivity.this, ContinentActivity.class);
			else
				intent = new Intent(PlayActivity.this, LevelActivity.class);
			startActivity(intent);
			this.finish();

		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Releases the sound pool. level is checked first because it can still be null when onCreate
	 * received no extras.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		soundPool.release();
		if (level != null) {
			level.pictureArray.recycle();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics and a session run while the screen is visible; onStop ends both.
		EasyTracker.getInstance().activityStart(this);
		SessionClient.startSession(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
		SessionClient.endSession(this);
	}
}
