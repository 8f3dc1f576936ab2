package event

/**
 * EventBus message about ads and rewards, handled by MainActivity: 1001 open the pending viewer,
 * 1002 re-select the saved tab, 1003 reward video earned, 1004 open the download list,
 * 1005 active reward earned, 1006 redraw the menu.
 */
class AppEvent(val code: Int)
