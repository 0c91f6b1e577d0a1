/*
 * Routes key presses for several menu views, picked by keyMode, moving focus between the option,
 * category and season lists and passing other keys to spark.handleKey. Focus moves only on
 * ACTION_DOWN (action 0), yet the matching up events for DPAD up (19) and down (20) are consumed
 * too, so they do not reach other handlers.
 */
package app.playback;

import android.view.KeyEvent;
import android.view.View;

import menu.MenuState;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.VodMenu;
import app.view.ViewUtil;

public final class SparkKeyListener implements View.OnKeyListener {
	public final int keyMode;

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		Spark spark = this.spark;
		boolean handled;
		switch (keyMode) {
			case 0: {
				handled = false;
				if (keyCode == 19) {
					if (event.getAction() == 0) {
						MenuState m = spark.menuState;
						String name;
						// An index past the end of vodMenus gives no name, so focus falls back to
						// row 0; otherwise the name picks selectedSubtitle, the result of
						// findEpisodeIndex, or speedIndex.
						name = (m.menuIndex < m.vodMenus.size()) ? ((VodMenu) m.vodMenus.get(m.menuIndex)).getName() : null;
						int firstFocus = 0;
						if (name != null) {
							if (!name.equals(MenuType.c.name())) {
								if (name.equals(MenuType.b.name())) {
									firstFocus = m.findEpisodeIndex(firstFocus);
								} else if (name.equals(MenuType.e.name())) {
									firstFocus = m.speedIndex;
								}
							} else {
								firstFocus = m.selectedSubtitle;
							}
						}
						ViewUtil.focusPosition(spark.optionList, firstFocus);
					}
					handled = true;
				} else {
					if (spark.handleKey(keyCode, event)) {
						handled = true;
					} else if (keyCode == 20 && v.isShown()) {
						handled = true;
					}
				}
				break;
			}
			case 1: {
				handled = true;
				if (keyCode == 20) {
					if (event.getAction() == 0) {
						ViewUtil.focusPosition(spark.categoryList, spark.menuAdapter.selectedIndex);
					}
				} else if (keyCode == 19) {
					// DPAD up is consumed even when the season list is hidden, in which case focus
					// stays where it is.
					if (spark.seasonList.isShown()) {
						if (event.getAction() == 0) {
							ViewUtil.focusPosition(spark.seasonList, spark.menuState.seasonIndex);
						}
					}
				} else if (spark.handleKey(keyCode, event)) {
					handled = true;
				} else {
					handled = false;
				}
				break;
			}
			case 2: {
				handled = true;
				if (keyCode == 20) {
					if (event.getAction() == 0) {
						MenuState m = spark.menuState;
						int i = 0;
						int index = m.findEpisodeIndex(i);
						ViewUtil.focusPosition(spark.optionList, index);
					}
				} else if (spark.handleKey(keyCode, event)) {
					handled = true;
				} else {
					handled = false;
				}
				break;
			}
			// Modes 3, 4 and any unknown value pass every key to handleKey and return its result.
			case 3:
			default:
				handled = spark.handleKey(keyCode, event);
				break;
			case 4: {
				handled = spark.handleKey(keyCode, event);
				break;
			}
		}
		return handled;
	}

	public final Spark spark;

	public SparkKeyListener(Spark spark, int keyMode) {
		this.keyMode = keyMode;
		this.spark = spark;
	}
}
