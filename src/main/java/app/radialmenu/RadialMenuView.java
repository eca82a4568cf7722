/*
 * Shows a floating card menu that grows out of an anchor view and shrinks back into it. The card
 * stacks three tile layouts: the main menu, a favourite-apps layout and a device-controls layout.
 * The two sub-layouts start hidden and are opened from main-menu tiles. Long-presses on tiles
 * arrive in onLongPress, which either opens a sub-layout or stores the tile in selectedItem and
 * calls handleItemAction. handleItemAction performs the tile's action through serviceControl and
 * the system managers, then says whether the menu should close. expandMenu must run before
 * collapseMenu, since it sets the anchor view, scale and start offsets that collapse animates back
 * to. serviceControl, windowManager and callback are set from outside before use.
 */
package app.radialmenu;

import android.Manifest;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.service.ServiceControl;
import com.zaltadex.iscreen.iiiii_SplashActivity;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import animation.Interpolators;
import app.launcher.AppItemView;
import app.launcher.OnLongPressListener;
import app.overlay2.StatusOverlay;
import app.overlay2.StatusOverlay.MenuDismissCallback;
import app.zallero.AppLayout;
import app.zallero.BackResultListener;
import app.zallero.BaseTileLayout;
import app.zallero.TileLayout;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.DeviceAppHelper;
import app.util2.IntentLauncher;

public final class RadialMenuView extends RelativeLayout implements OnLongPressListener {
	public final RelativeLayout contentLayout;
	public final AudioManager audioManager;
	public BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	public final WifiManager wifiManager;
	public final CardView cardView;
	/**
	 * The card is a square 75% of the shorter screen side, e.g. 810 px on a 1080 px side.
	 */
	public final int menuSize;
	public final AppLayout secondaryMenu;
	public final TileLayout tertiaryMenu;
	/**
	 * Set by expandMenu from the source view and reused by collapseMenu so the card shrinks back
	 * onto that same spot.
	 */
	public float scale, startX, startY;
	public WindowManager windowManager;
	public ServiceControl serviceControl;
	/**
	 * collapseMenu casts this to MenuDismissCallback and reaches its overlay, so it must be that
	 * type.
	 */
	public MenuDismissListener callback;
	public final BaseTileLayout mainMenu;
	public View anchorView;
	/**
	 * Holds the tile whose action is pending. handleItemAction clears it whenever it reports that
	 * the menu should close.
	 */
	public AppItemView selectedItem;

	public RadialMenuView(final android.content.Context context) {
		super(context);

		int minScreenSize = AppUtils.getScreenMinSize(context);
		menuSize = 75 * minScreenSize / 100;

		cardView = new CardView(getContext(), null);
		cardView.setCardBackgroundColor(Color.TRANSPARENT);
		// Corner radius follows screen size, e.g. 1080 / 14 ≈ 77 px.
		cardView.setRadius((float) minScreenSize / 14.0f);
		cardView.setCardElevation(3.0f * minScreenSize / 100.0f);
		// A centred pivot makes the scale animations in expandMenu and collapseMenu shrink toward
		// the card's middle, which the start offsets rely on.
		cardView.setPivotY(menuSize / 2.0f);
		cardView.setPivotX(menuSize / 2.0f);
		// The card stays invisible until expandMenu fades it in.
		cardView.setAlpha(0.0f);

		contentLayout = new RelativeLayout(context);
		applyBackground();
		// The empty listener consumes taps inside the card, so they never reach the outer listener
		// that collapses the menu.
		contentLayout.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(final View v) {
			}
		});
		cardView.addView(contentLayout, -1, -1);

		addView(cardView, menuSize, menuSize);
		setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(final View v) {
				collapseMenu();
			}
		});

		// Content is 72% against the card's 75%, leaving a small border, e.g. 777 px inside an 810
		// px card.
		int menuContentSize = 72 * minScreenSize / 100;

		mainMenu = new BaseTileLayout(context);
		// The ids let onLongPress tell which layout sent a long-press.
		mainMenu.setId(123);
		mainMenu.setItemClickResult(this);
		LayoutParams params = new LayoutParams(menuContentSize, menuContentSize);
		params.addRule(13);
		contentLayout.addView(mainMenu, params);
		mainMenu.layoutTiles(AppSettings.getHomeAssistiveList(context));
		mainMenu.collapse();

		secondaryMenu = new AppLayout(context);
		secondaryMenu.setId(124);
		// Going back from this layout fades the main menu back in through RadialMenuCloseCallback.
		secondaryMenu.setBackResult(new RadialMenuCloseCallback());
		secondaryMenu.setItemClickResult(this);
		secondaryMenu.setPivotY(menuContentSize / 2.0f);
		secondaryMenu.setPivotX(menuContentSize / 2.0f);
		// Starts at a third of full size, transparent and gone until onLongPress calls expand on
		// it.
		secondaryMenu.setScaleX(0.33333334f);
		secondaryMenu.setScaleY(0.33333334f);
		secondaryMenu.setAlpha(0.0f);
		secondaryMenu.setVisibility(GONE);
		LayoutParams tlp = new LayoutParams(menuContentSize, menuContentSize);
		tlp.addRule(13);
		contentLayout.addView(secondaryMenu, tlp);
		secondaryMenu.layoutApps(AppSettings.getFavAssistiveList(context));

		tertiaryMenu = new TileLayout(context);
		tertiaryMenu.setId(125);
		tertiaryMenu.setBackResult(new RadialMenuCloseCallback());
		tertiaryMenu.setItemClickResult(this);
		tertiaryMenu.setPivotY(menuContentSize / 2.0f);
		tertiaryMenu.setPivotX(menuContentSize / 2.0f);
		tertiaryMenu.setScaleX(0.33333334f);
		tertiaryMenu.setScaleY(0.33333334f);
		tertiaryMenu.setAlpha(0.0f);
		tertiaryMenu.setVisibility(GONE);
		LayoutParams tertiaryMenuParams = new LayoutParams(menuContentSize, menuContentSize);
		tertiaryMenuParams.addRule(13);
		contentLayout.addView(tertiaryMenu, tertiaryMenuParams);
		tertiaryMenu.layoutTiles(AppSettings.getDeviceAssistiveList(context));

		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Dispatches on the selected tile's type code. It returns true when the menu should close, in
	 * which case selectedItem is also cleared. Toggles that stay open update the tile's alpha,
	 * type or image in place so it shows the new state. With no selection it returns true and does
	 * nothing.
	 */
	public final boolean handleItemAction() {
		boolean shouldCollapse = true;
		if (selectedItem != null) switch (selectedItem.getType()) {
			case 1:
			case 2:
			case 3:
			case 10:
			case 31:
				// These types are handed to StatusOverlay.performAction unchanged.
				StatusOverlay.performAction(serviceControl, selectedItem.getType());
				break;
			case 4:
				try {
					Intent airplaneIntent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
					airplaneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					serviceControl.startActivity(airplaneIntent);
				} catch (Exception e) {
					// The fallback screen opens if the airplane-mode settings activity cannot be
					// started.
					IntentLauncher.openWirelessSettings(serviceControl);
				}
				break;
			case 5:
				if (DeviceAppHelper.hasBluetoothPermission(getContext())) {
					// The tile's alpha is set at once from the pre-toggle state rather than
					// waiting for the adapter to finish switching.
					if (bluetoothAdapter.isEnabled()) {
						bluetoothAdapter.disable();
						selectedItem.setAlpha(1.0f);
					} else {
						bluetoothAdapter.enable();
						selectedItem.setAlpha(0.5f);
					}
				} else {
					// The selection is cleared before the permission result arrives
					final AppItemView toggledItem = selectedItem;
					// Without permission, it requests BLUETOOTH_CONNECT. The menu still closes and
					// clears selectedItem, so the callbacks use toggledItem instead.
					Dexter.withContext(serviceControl).withPermission(Manifest.permission.BLUETOOTH_CONNECT)
							.withListener(new PermissionListener() {
								@Override
								public void onPermissionGranted(
										PermissionGrantedResponse response) {
									// The permission is checked again before toggling, in case the
									// grant did not take effect.
									if (DeviceAppHelper.hasBluetoothPermission(serviceControl)) {
										if (bluetoothAdapter.isEnabled()) {
											bluetoothAdapter.disable();
											toggledItem.setAlpha(1.0f);
										} else {
											bluetoothAdapter.enable();
											toggledItem.setAlpha(0.5f);
										}
									}
								}

								@Override
								public void onPermissionDenied(
										PermissionDeniedResponse response) {
									// After a 300 ms delay, a denial opens this app's system
									// details page so the user can grant the permission there.
									new Handler().postDelayed(new Runnable() {
										public void run() {
											Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
											Uri uri = Uri.fromParts(
													"package", serviceControl.getPackageName(), (String) null);
											intent.setData(uri);
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											serviceControl.startActivity(intent);
										}
									}, 300);
								}

								@Override
								public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
									// Continues straight to the system prompt without showing any
									// extra rationale.
									token.continuePermissionRequest();
								}
							}).check();
				}
				break;
			case 6:
				// The setting is read back after toggling, so the tile reflects the actual
				// resulting state even if the toggle failed.
				IntentLauncher.toggleAutoBrightness(getContext());
				shouldCollapse = false;
				if (DeviceAppHelper.isAutoBrightnessOn(getContext())) {
					selectedItem.setAlpha(1.0f);
				} else {
					selectedItem.setAlpha(0.5f);
				}
				break;
			case 7:
				Intent intent = new Intent(serviceControl, iiiii_SplashActivity.class);
				// The splash activity is started from the service context, which needs the
				// new-task flag.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 67108864);
				serviceControl.startActivity(intent);
				break;
			case 8:
				serviceControl.hidePanel();
				break;
			case 9:
				shouldCollapse = false;
				// After toggling, torchOn is read again, so the tile shows whatever state the
				// flashlight reached.
				if (serviceControl.flashlight.torchOn) {
					serviceControl.flashlight.turnOff();
				} else {
					serviceControl.flashlight.turnOn();
				}
				if (serviceControl.flashlight.torchOn) {
					selectedItem.setAlpha(1.0f);
				} else {
					selectedItem.setAlpha(0.5f);
				}
				break;
			case 11:
			case 12:
				// i is the target value: 0 if auto-rotate is currently on, otherwise 1. For
				// example, current 1 gives i = 0, and the tile switches to type 12.
				int i = Settings.System.getInt(getContext().getContentResolver(), "accelerometer_rotation", 0) == 1 ? 0 : 1;
				if (DeviceAppHelper.canWriteSettings(getContext())) {
					Settings.System.putInt(getContext().getContentResolver(), "accelerometer_rotation", i);
				}
				// The tile icon flips even when the setting could not be written.
				if (i == 0) {
					selectedItem.setType(12);
				} else {
					selectedItem.setType(11);
				}
				shouldCollapse = false;
				break;
			case 13:
			case 26:
			case 27:
			case 28:
				NotificationManager notificationManager =
						(NotificationManager) serviceControl.getSystemService(
								Context.NOTIFICATION_SERVICE);
				// Without notification-policy access, the ringer mode cannot be changed, so this
				// opens the access settings and closes the menu.
				if (!notificationManager.isNotificationPolicyAccessGranted() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					serviceControl.startActivity(intent);
					selectedItem = null;
					shouldCollapse = true;
				} else {
					shouldCollapse = false;
					// Cycles silent → vibrate → normal → silent and sets the matching tile type:
					// 28, 13 and 27.
					if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
						audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
						selectedItem.setType(28);
					} else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
						audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
						selectedItem.setType(13);
					} else {
						audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
						selectedItem.setType(27);
					}
				}
				break;
			case 14:
				shouldCollapse = false;
				audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_VIBRATE);
				break;
			case 15:
				shouldCollapse = false;
				audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_VIBRATE);
				break;
			case 16:
				// On Android 10 and later, apps cannot switch Wi-Fi themselves, so this opens
				// Wi-Fi settings and falls back to wireless settings on failure.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					try {
						IntentLauncher.openWifiSettings(serviceControl);
					} catch (Exception e) {
						IntentLauncher.openWirelessSettings(serviceControl);
					}
				} else {
					shouldCollapse = false;
					// The alpha is set at once for the state being switched to, before the
					// background toggle runs.
					if (wifiManager.isWifiEnabled()) {
						selectedItem.setAlpha(0.5f);
					} else {
						selectedItem.setAlpha(1.0f);
					}
					// The toggle runs on its own thread, and any exception it throws is ignored.
					new Thread(new Runnable() {
						public final void run() {
							try {
								wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
							} catch (Exception e) {
							}
						}
					}).start();
				}
				break;
			case 17:
				try {
					IntentLauncher.openDataUsage(serviceControl);
				} catch (Exception e) {
					IntentLauncher.openWirelessSettings(serviceControl);
				}
				break;
			case 19:
				shouldCollapse = false;
				// Step the screen-off timeout (seconds) to the next preset value; without write-settings
				// access it stays as it is.
				i = Settings.System.getInt(getContext().getContentResolver(), "screen_off_timeout", 30000) / 1000;
				// Worked example: a 60 s timeout is not below 40 but is below 70, so it becomes
				// 120 s and is stored as 120000 ms. The default 30 s becomes 60 s, and anything of
				// 650 s or more wraps to 15 s.
				if (i < 20) {
					i = 30;
				} else if (i < 40) {
					i = 60;
				} else if (i < 70) {
					i = 120;
				} else if (i < 150) {
					i = 300;
				} else if (i < 350) {
					i = 600;
				} else if (i < 650) {
					i = 1800;
				} else {
					i = 15;
				}
				if (DeviceAppHelper.canWriteSettings(getContext())) {
					Settings.System.putInt(getContext().getContentResolver(), "screen_off_timeout", i * 1000);
				}
				// The timeout icon is refreshed even when the write was skipped.
				BaseTileLayout.applyTimeoutIcon(getContext(), selectedItem);
				break;
			case 20:
				serviceControl.goBack();
				break;
			case 21:
				try {
					IntentLauncher.openTetherSettings(serviceControl);
				} catch (Exception e) {
					IntentLauncher.openWirelessSettings(serviceControl);
				}
				break;
			case 23:
				serviceControl.showVolumeOrPower();
				break;
			case 24:
			case 25:
				// After toggling, if playback is paused, the menu stays open and shows the "on" icon.
				if (serviceControl.toggleRecording() && serviceControl.paused) {
					shouldCollapse = false;
					selectedItem.setImage(R.drawable.ic_a_screen_record_on);
				}

				break;
		}
		// The selection is kept when the menu stays open
		if (shouldCollapse) {
			selectedItem = null;
		}
		return shouldCollapse;
	}

	/**
	 * A single configured colour gives a solid background; otherwise the colours form a diagonal
	 * gradient.
	 */
	public void applyBackground() {
		int[] colorsArray = AppSettings.getAssistiveColorHome(getContext()).toArray();
		if (colorsArray.length == 1) {
			contentLayout.setBackgroundColor(colorsArray[0]);
		} else {
			contentLayout.setBackground(AppUtils.createDiagonalGradientDrawable(colorsArray));
		}
	}

	/**
	 * Animates the card back to the scale and offsets saved by expandMenu while the anchor view
	 * fades back in. Any exception while starting these animations, such as a null anchorView
	 * before the first expandMenu, is swallowed.
	 */
	public final void collapseMenu() {
		try {
			mainMenu.collapse();
			anchorView.animate().alpha(1.0f).setDuration(230L).start();
			// The end action runs only once the card is fully hidden. It closes any open
			// sub-layout, hides the overlay, and then runs handleItemAction for a selection that
			// is still pending. After onLongPress has already handled a tile, the selection is
			// null and that call does nothing.
			cardView.animate().scaleX(scale).scaleY(scale).translationX(startX).translationY(startY).alpha(0.0f).setDuration(280L).withEndAction(new Runnable() {
				@Override
				public final void run() {
					if (secondaryMenu.getVisibility() == View.VISIBLE) {
						secondaryMenu.collapse();
					}
					if (tertiaryMenu.getVisibility() == View.VISIBLE) {
						tertiaryMenu.collapse();
					}
					MenuDismissCallback dismissCallback = (MenuDismissCallback) callback;
					// Restart the idle fade of the floating button
					AssistiveButton floatingButton = dismissCallback.overlay.assistiveButton;
					// The floating button starts fading again 1.9 s after the menu closes.
					floatingButton.handler.postDelayed(floatingButton.fadeTask, 1900L);
					dismissCallback.overlay.hideOverlay();
					handleItemAction();
				}
			}).start();
		} catch (Exception e) {
		}
	}

	@Override
	public final void onLongPress(BaseTileLayout tileLayout, AppItemView selectedItem) {
		// A long-press in the favourites layout launches the tile's app, or opens the splash
		// activity if the tile has none, and then closes the menu.
		if (tileLayout.getId() == secondaryMenu.getId()) {
			if ((selectedItem.getApp()) != null) {
				IntentLauncher.launchApp(getContext(), selectedItem.getApp());
			} else {
				Intent intent = new Intent(serviceControl, iiiii_SplashActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 67108864);
				serviceControl.startActivity(intent);
			}
			collapseMenu();
		} else if (selectedItem.getType() == 22) {
			// Tile states are refreshed before the device layout opens from the tile's position.
			// The main menu fades out behind it, and the back callback restores it.
			tertiaryMenu.refreshStates(serviceControl, wifiManager, bluetoothAdapter, audioManager);
			tertiaryMenu.setPoint(selectedItem.getLocation());
			tertiaryMenu.expand();
			mainMenu.animate().alpha(0.0f).setDuration(300L).start();
		} else if (selectedItem.getType() == 18) {
			secondaryMenu.setPoint(selectedItem.getLocation());
			secondaryMenu.expand();
			mainMenu.animate().alpha(0.0f).setDuration(300L).start();
		} else {
			// For any other tile, the action runs at once. If the menu stays open, the selection
			// is cleared here, because handleItemAction kept it.
			this.selectedItem = selectedItem;
			if (handleItemAction()) {
				collapseMenu();
			} else {
				this.selectedItem = null;
			}
		}
	}

	/**
	 * Places the card over the source view at the source's size, then animates it to full size at
	 * its resting position.
	 */
	public final void expandMenu(int sourceX, int sourceY, int sourceSize, View v) {
		mainMenu.refreshStates(serviceControl, wifiManager, bluetoothAdapter, audioManager);
		anchorView = v;
		// For example, a 150 px source and an 810 px menu give a scale of about 0.185.
		scale = (float) sourceSize / (float) menuSize;

		cardView.setScaleX(scale);
		cardView.setScaleY(scale);
		// The offset centres the scaled card on the source, because scaling is around the card
		// centre. With an 810 px menu and a 150 px source, it is sourceX − 330.
		startX = (float) sourceX - ((float) (menuSize - sourceSize) / 2.0f);
		startY = (float) sourceY - ((float) (menuSize - sourceSize) / 2.0f);
		cardView.setTranslationX(startX);
		cardView.setTranslationY(startY);

		float endX;
		float endY;
		Point displaySize = new Point();
		WindowManager windowManager = this.windowManager;
		windowManager.getDefaultDisplay().getRealSize(displaySize);
		// When the display is rotated, the card settles in the middle of the screen.
		if (windowManager.getDefaultDisplay().getRotation() != Surface.ROTATION_0) {
			endX = (displaySize.x - menuSize) / 2.0f;
			endY = (displaySize.y - menuSize) / 2.0f;
		} else {
			// In the unrotated orientation, the card stays level with the source but is kept 10%
			// of the height from both edges. For example, on a 2400 px display with an 810 px
			// menu, endY is clamped to 240..1350.
			float margin = displaySize.y / 10.0f;
			endX = (displaySize.x - menuSize) / 2.0f;
			endY = sourceY - ((menuSize - sourceSize) / 2.0f);
			if (endY < margin) {
				endY = margin;
			} else if (endY > (displaySize.y - menuSize) - margin) {
				endY = (displaySize.y - menuSize) - margin;
			}
		}
		BaseTileLayout mainMenu2 = this.mainMenu;
		if (mainMenu2.tiles != null && mainMenu2.tiles.size() != 0) {
			// A sub-layout may have faded the main menu to 0, so it is made fully opaque again
			// before the card reopens.
			if (mainMenu2.getAlpha() != 1.0f) {
				mainMenu2.setAlpha(1.0f);
			}
			for (AppItemView tile : mainMenu2.tiles) {
				tile.animateToCurrent();
			}
		}
		anchorView.animate().alpha(0.0f).setDuration(200L).start();
		cardView.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).translationX(endX).translationY(endY).setDuration(250L).withEndAction(null).setInterpolator(Interpolators.createPathInterpolator(0.185d, 0.64d, 0.42d, 0.95d)).start();
	}

	/**
	 * Receives back presses from a sub-layout and fades the main menu, which onLongPress had
	 * hidden when the sub-layout opened, back to full opacity.
	 */
	public final class RadialMenuCloseCallback implements BackResultListener {
		public final RadialMenuView outerMenu;

		public RadialMenuCloseCallback() {
			outerMenu = RadialMenuView.this;
		}

		public final void onBackResult() {
			outerMenu.mainMenu.animate().alpha(1.0f).setDuration(300L).start();
		}
	}

}
