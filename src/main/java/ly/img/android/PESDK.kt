package ly.img.android

import android.content.res.Resources

/**
 * Entry point of the SDK for the UI elements: hands them the resources they read.
 */
object PESDK {

  /**
   * Nothing hands this library a Context, so the system resources serve; the UI elements read
   * their display density from them.
   */
  @JvmStatic
  fun getAppResource(): Resources = Resources.getSystem()
}
