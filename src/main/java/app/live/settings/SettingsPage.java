/*
 * Which page the live settings panel is showing; MAIN is the top-level list.
 */
package app.live.settings;

/** The page the live settings panel shows (LiveSettingDialog.currentState). */
public enum SettingsPage {
    MAIN, SOURCE, SUBTITLE, DISPLAY_MODE
}
