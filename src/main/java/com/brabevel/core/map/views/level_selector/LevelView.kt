/*
 * Builds one cell of a level selector as a FrameLayout holding a centred level label, a small
 * current-level indicator in the top-end corner, and two 16dp arrows at the top and bottom edges.
 * Every child is created and styled once in init, using colours from the shared
 * PTRMapWidgetFragment.theme. setModel then binds a LevelViewModel: it sets the label, shows or
 * hides the indicator, tags the arrows with the level index and picks one of three label styles.
 * Calls from other threads are reposted to the UI thread, so binding always touches views there.
 */
package com.brabevel.core.map.views.level_selector

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.core.view.isVisible

import com.brabevel.core.R
import com.brabevel.core.map.helpers.extensions.setFont
import com.brabevel.core.map.helpers.extensions.setRoundedBackground
import com.brabevel.core.map.helpers.extensions.setViewVisible
import com.brabevel.core.map.viewmodels.level_selector.LevelViewModel
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.util.PointrExecutor
import com.brabevel.core.util.Utils
import com.brabevel.core.util.extensions.getDrawableWithTintColor

class LevelView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null,
                                          @AttrRes defStyleAttr: Int = 0) : FrameLayout(context, attributeSet, defStyleAttr) {

  private val levelText = TextView(context)
  private val currentLevelIndicatorImg = ImageView(context)

  /**
   * Stays null until the first setModel call and is exposed read-only through levelModelView.
   */
  private var levelModel: LevelViewModel? = null

  /**
   * The arrow images are internal and start hidden, so other code in the module decides when to
   * show them.
   */
  internal val arrowUpImg: ImageView = ImageView(context)
  var showArrowUpImg: Boolean = false

  internal val arrowDownImg: ImageView = ImageView(context)
  var showArroyDownImg: Boolean = false

  /**
   * Read only inside setModel, so changing this flag or the next one takes effect on the next
   * setModel call.
   */
  var currentLevelIndicatorEnabled: Boolean = true
  var shownOnMapIndicatorEnabled: Boolean = true

  val levelModelView: LevelViewModel?
    get() {
      return levelModel
    }

  /**
   * FrameLayout draws later children above earlier ones, so the indicator and arrows added after
   * the label sit on top of it.
   */
  init {
    tag = "defaultLevelView"

    val theme = PTRMapWidgetFragment.theme

    levelText.gravity = Gravity.CENTER

    //4 characters
    levelText.setEms(4)

    levelText.setBackgroundResource(R.drawable.rect_white_round_corners_12dp)

    // The tint recolours the rounded drawable set just above to the theme background, and it stays
    // on the view until setModel replaces it.
    levelText.backgroundTintList = ColorStateList.valueOf(theme.backgroundColor.v1000)
    levelText.setFont(R.font.readex_pro_regular)
    levelText.setTextColor(theme.foregroundColor.v800)
    levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
    levelText.setIncludeFontPadding(false)

    currentLevelIndicatorImg.imageTintList = ColorStateList.valueOf(theme.themeColor.baseColor)

    // The label is a fixed square of level_selector_cell_size on each side, so long level names
    // are laid out inside that square and do not resize the cell.
    val levelSelectorSize = resources.getDimensionPixelSize(R.dimen.level_selector_cell_size)
    val levelTextParams = LayoutParams(levelSelectorSize, levelSelectorSize)
    levelTextParams.gravity = Gravity.CENTER
    addView(levelText, levelTextParams)
    levelText.text = "1"

    currentLevelIndicatorImg.setImageResource(R.drawable.current_level_indicator)
    currentLevelIndicatorImg.tag = "currentLevelIndicator"
    val imgParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    imgParams.marginEnd = Utils.dpToPx(4)
    // Copies the 4dp end margin, so the indicator sits 4dp in from both the top and the end edge.
    imgParams.topMargin = imgParams.marginEnd
    imgParams.gravity = Gravity.END
    currentLevelIndicatorImg.layoutParams = imgParams
    addView(currentLevelIndicatorImg)
    currentLevelIndicatorImg.isVisible = false

    arrowUpImg.setImageResource(R.drawable.ic_arrow_up)
    val imgUpParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    imgUpParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
    imgUpParams.width = Utils.dpToPx(16)
    imgUpParams.height = Utils.dpToPx(16)
    addView(arrowUpImg, imgUpParams)
    arrowUpImg.isVisible = false

    arrowUpImg.imageTintList = ColorStateList.valueOf(theme.foregroundColor.v600)
    arrowDownImg.imageTintList = ColorStateList.valueOf(theme.foregroundColor.v600)

    // The down arrow reuses the up-arrow drawable and is turned 180 degrees rather than using a
    // separate image.
    arrowDownImg.setImageResource(R.drawable.ic_arrow_up)
    arrowDownImg.rotation = 180f

    val imgDownParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    imgDownParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    imgDownParams.width = Utils.dpToPx(16)
    imgDownParams.height = Utils.dpToPx(16)
    addView(arrowDownImg, imgDownParams)

    arrowDownImg.isVisible = false
  }

  /**
   * Only hides the indicator until the next setModel call, which sets its visibility again from
   * the model.
   */
  fun hideLevelSelectorImage() {
    currentLevelIndicatorImg.setViewVisible(false)
  }

  /**
   * Off the UI thread the call is reposted with the same arguments and returns at once, so the
   * fields below are updated only later, on the UI thread.
   */
  fun setModel(model: LevelViewModel, forceSetRoutePreviewSelected: Boolean = false) {
    if (!PointrExecutor.isUiThread()) {
      post{ setModel(model, forceSetRoutePreviewSelected) }
      return
    }

    levelModel = model
    levelText.text = model.name
    currentLevelIndicatorImg.setViewVisible(currentLevelIndicatorEnabled && model.isUserCurrentLevel)

    // The tags embed the level index, so index 2 gives "level_up_2" and "level_down_2"; a null
    // level or index is written into the tag as the text "null".
    arrowUpImg.tag = "level_up_${levelModel?.level?.index}"
    arrowDownImg.tag = "level_down_${levelModel?.level?.index}"

    val theme = PTRMapWidgetFragment.theme

    // Picks one of three styles: an outlined label when the map-indicator flag is on and the level
    // is shown on the map, a plain background with regular font when forced, and a medium-font
    // default otherwise; forcing wins even when the flag is off.
    if ((shownOnMapIndicatorEnabled && model.isShownOnMap) || forceSetRoutePreviewSelected) {
      levelText.setTextColor(theme.themeColor.v500)
      levelText.setFont(R.font.readex_pro_regular)

      if (!forceSetRoutePreviewSelected) {
        // The tint set in init is cleared first, because a view background tint would otherwise
        // recolour the whole outlined drawable and hide its border colour.
        levelText.backgroundTintList = null
        levelText.setRoundedBackground(theme.backgroundColor.v1000, theme.themeColor.baseColor, 8f, 1f)
        levelText.setTextColor(theme.themeColor.v600)
      } else {
        levelText.background = context.getDrawableWithTintColor(R.drawable.rect_white_round_corners_12dp, theme.backgroundColor.v1000)
        levelText.backgroundTintList = ColorStateList.valueOf(theme.backgroundColor.v1000)
        levelText.setTextColor(theme.foregroundColor.v800)
      }

    } else {
      levelText.setTextColor(theme.foregroundColor.v800)
      levelText.setFont(R.font.readex_pro_medium)

      // The plain rounded drawable and its tint are set again here because an earlier call may
      // have left the outlined background on this reused view.
      levelText.background = context.getDrawableWithTintColor(R.drawable.rect_white_round_corners_12dp, theme.backgroundColor.v1000)
      levelText.backgroundTintList = ColorStateList.valueOf(theme.backgroundColor.v1000)
    }
  }
}
