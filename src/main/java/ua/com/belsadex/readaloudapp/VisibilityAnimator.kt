/*
 * Shows and hides views either instantly or with an alpha fade, ending at VISIBLE with full alpha
 * or at GONE. An animated fade marks the view with a tag under ANIMATION_TAG_KEY while it runs and
 * clears it on normal completion, so a later call can tell a settled view from one mid-animation.
 * Every call cancels the view's running animator first, and CancelTrackingListener lets the
 * cancelled animation's end callback skip its visibility change and end action, so only the newest
 * request takes effect.
 */
package ua.com.belsadex.readaloudapp

import android.animation.Animator
import android.view.View

object VisibilityAnimator {
  /**
   * Distinct sentinels for the running-animation tag; this code only checks the tag for null
   * versus non-null.
   */
  private val showTag = Any()
  private val hideTag = Any()
  
  fun animateVisibility(
    view: View,
    visible: Boolean,
    animate: Boolean = false,
    endAction: () -> Unit = NoOpAction
  ) {
    // For example, visible=false with animate=true fades alpha to 0, then sets GONE and runs
    // endAction.
    when {
      visible -> fadeIn(view, animate, endAction)
      !visible -> fadeOut(view, animate, endAction)
    }
  }
  
  fun fadeIn(view: View, animate: Boolean = false, endAction: () -> Unit = NoOpShowAction) {
    if (!animate) {
      view.animate().cancel()
      // An earlier fade-out leaves alpha at 0, or partway and its tag set if it was cancelled.
      view.alpha = 1f
      view.setTag(R.id.ANIMATION_TAG_KEY, null)
      view.visibility = View.VISIBLE
      endAction()
    } else {
      // Animate only if needed
      if (view.visibility == View.VISIBLE && view.alpha == 1f && view.getTag(R.id.ANIMATION_TAG_KEY) == null) {
        return
      }
      
      view.setTag(R.id.ANIMATION_TAG_KEY, showTag)
      view.animate().cancel()
      view.animate()
        .alpha(1f)
        .setListener(object : CancelTrackingListener() {
          override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            
            // A GONE or INVISIBLE view becomes VISIBLE only once the fade actually begins, at zero
            // alpha.
            if (view.visibility != View.VISIBLE) {
              view.alpha = 0f
              view.visibility = View.VISIBLE
            }
          }
          
          override fun onAnimationEnd(animation: Animator) {
            if (isCancelled()) {
              return
            }
            super.onAnimationEnd(animation)
            
            view.visibility = View.VISIBLE
            view.setTag(R.id.ANIMATION_TAG_KEY, null)
            endAction()
          }
        }).start()
    }
  }
  
  fun fadeOut(view: View, animate: Boolean = false, action: () -> Unit = NoOpHideAction) {
    if (!animate) {
      view.animate().cancel()
      view.visibility = View.GONE
      action()
    } else {
      // Animate only if needed
      if (view.visibility == View.GONE && view.getTag(R.id.ANIMATION_TAG_KEY) == null) {
        return
      }
      
      view.setTag(R.id.ANIMATION_TAG_KEY, hideTag)
      view.animate().cancel()
      view.animate()
        .alpha(0f)
        .setListener(object : CancelTrackingListener() {
          
          override fun onAnimationEnd(animation: Animator) {
            if (isCancelled()) {
              return
            }
            super.onAnimationEnd(animation)
            
            view.visibility = View.GONE
            view.setTag(R.id.ANIMATION_TAG_KEY, null)
            action()
          }
          
        }).start()
    }
  }
  
  /**
   * Animator reports a cancel as onAnimationCancel followed by onAnimationEnd, so the flag lets
   * subclasses return early from that end call; onAnimationStart resets it so the listener can be
   * reused.
   */
  abstract class CancelTrackingListener : Animator.AnimatorListener {
    private var cancelled = false
    
    fun isCancelled(): Boolean {
      return cancelled
    }
    
    override fun onAnimationEnd(animation: Animator) {
    }
    
    override fun onAnimationRepeat(animation: Animator) {
    }
    
    override fun onAnimationCancel(animation: Animator) {
      cancelled = true
    }
    
    override fun onAnimationStart(animation: Animator) {
      cancelled = false
    }
    
  }
  
  private object NoOpAction : () -> Unit {
    override fun invoke() {
    }
  }
  
  private object NoOpHideAction : () -> Unit {
    override fun invoke() {
    }
  }
  
  private object NoOpShowAction : () -> Unit {
    override fun invoke() {
    }
  }
}

fun View.animateVisibility(isVisible: Boolean, animate: Boolean = false) =
  VisibilityAnimator.animateVisibility(this, isVisible, animate)

fun View.fadeIn(animate: Boolean = false) = VisibilityAnimator.fadeIn(this, animate)

fun View.fadeOut(animate: Boolean = false) = VisibilityAnimator.fadeOut(this, animate)
