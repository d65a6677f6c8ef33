package base.core.common.stat

/** The screen an analytics event was raised on. */
enum class ScreenName { Vip }

/** How that screen was shown. */
enum class Platform { Page, Dialog }
