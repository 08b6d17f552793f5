package app.flow;

/**
 * Which single-choice dialog is meant (MainView.showSingleChoiceDialog). Its name() is the tag
 * DialogManager tracks, so a second dialog of the same kind is not shown while one is up.
 */
public enum DialogKind {
    APP_UPDATE_AVAILABLE,
    APP_UPDATE_REQUIRED,
    ACCOUNT_LOGIN,
    ACCOUNT_UPDATE_REQUIRED,
    BACKGROUND_LOCATION_RATIONALE
}
