/*
 * Shows the images of imagesList full screen in a horizontal carousel that snaps one image per
 * page, with a row of dots below acting as a second carousel. onCreate inflates the layout, makes
 * the window transparent and full size, then setupGallery wires both recycler views. While the
 * large carousel scrolls, its movement is mirrored onto the dots at a ninth of the distance. When
 * it comes to rest, the dot for the first visible image is centered and selected. Tapping an image
 * fades the close button and dots in or out.
 */
package com.brabevel.core.map.views.poi

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.brabevel.GalleryDialogBinding
import com.brabevel.core.R
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.util.CenterDecoration
import com.brabevel.core.util.CenterSnapHelper

/**
 * Shows full screen gallery. Receives a list of images, all are shown in a horizontal snap carousel recycler view. Also shows the position
 * of the current image, as a row of dots that act as a horizontal carousel too.
 */

class FullScreenDialog(
    context: Context,
    val position: Int,
    private val imagesList: ArrayList<String>,
) :
    Dialog(context, R.style.full_screen_dialog) {
    private lateinit var galleryDialogBinding: GalleryDialogBinding
    /**
     * When true, onScrolled stops mirroring large-carousel movement onto the dots; the idle
     * handler resets it to false.
     */
    var isScrollStateChangedByClick = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        galleryDialogBinding = GalleryDialogBinding.inflate(layoutInflater)
        setContentView(galleryDialogBinding.root)

        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            attributes?.apply {
                // Clears only the FLAG_BLUR_BEHIND bit and keeps all other flags; if the
                // attributes cannot be read the flags become 0.
                flags = window?.attributes?.flags?.and(WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()) ?: 0
            }

            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Lets the content draw behind the system bars, matching the MATCH_PARENT layout
            // above.
            WindowCompat.setDecorFitsSystemWindows(this, false)
        }

        setupGallery()
    }

    /**
     * Creates the large recycler view to display the images, and links it with the subsidiary dots recycler view that
     * works as an indication of position inside the large carousel.
     */
    private fun setupGallery() {
        // Alpha 230 of 255 gives about 90% opacity, and the dots strip below uses 153, which is
        // 60%.
        galleryDialogBinding.backgroundImage.setBackgroundColor(
            ColorUtils.setAlphaComponent(
                PTRMapWidgetFragment.theme.backgroundColor.v900, 230
            )
        )

        galleryDialogBinding.dotsContainer.setBackgroundColor(
            ColorUtils.setAlphaComponent(
                PTRMapWidgetFragment.theme.backgroundColor.v900, 153
            )
        )

        val largeCarouselLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        galleryDialogBinding.largeCarousel.layoutManager = largeCarouselLayoutManager

        val smallCarouselLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        galleryDialogBinding.smallCarousel.layoutManager = smallCarouselLayoutManager

        // The pager helper makes each fling settle on exactly one image; the center helper keeps a
        // dot centered in the small carousel.
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(galleryDialogBinding.largeCarousel)

        val centerSnapHelper = CenterSnapHelper()
        centerSnapHelper.attachToRecyclerView(galleryDialogBinding.smallCarousel)
        galleryDialogBinding.smallCarousel.addItemDecoration(CenterDecoration(0))

        // Tapping an image toggles the close button and dots rather than navigating.
        galleryDialogBinding.largeCarousel.adapter = GalleryViewAdapter(context, imagesList) {
            toggleControls()
        }

        val dotsAdapter = DotsAdapter(context, imagesList.size)
        galleryDialogBinding.smallCarousel.adapter = dotsAdapter

        // With a single image the dots stay hidden for good, since toggleControls only animates
        // them when there is more than one image.
        if (imagesList.size == 1) {
            galleryDialogBinding.dotsContainer.visibility = View.GONE
        }

        galleryDialogBinding.largeCarousel.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrollStateChangedByClick = false

                    // Example: if the carousel settles with image 3 first visible, dot 3 is
                    // centered and selected; if no item is visible the position is
                    // RecyclerView.NO_POSITION and no dot matches.
                    centerSnapHelper.scrollTo(
                        largeCarouselLayoutManager.findFirstVisibleItemPosition(),
                        true
                    )
                    dotsAdapter.setSelectedPosition(largeCarouselLayoutManager.findFirstVisibleItemPosition())
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (!isScrollStateChangedByClick) {
                    // A 900 px drag moves the dots 90 px, but integer division drops remainders,
                    // so deltas under 9 px move nothing; the snap on idle corrects any drift.
                    galleryDialogBinding.smallCarousel.scrollBy(dx / 9, dy / 9)
                }
            }
        })

        // Posted so the scroll runs after the carousel has been laid out; the dots are selected to
        // match.
        galleryDialogBinding.largeCarousel.post {
            scrollToInitialPosition(dotsAdapter)
        }

        galleryDialogBinding.closeBtn.setOnClickListener { onCloseClicked(it) }
    }

    /**
     * Scrolls to the desired initial position
     */
    private fun scrollToInitialPosition(dotsAdapter: DotsAdapter) {
        // position is not range-checked; a value past the last image leaves no dot selected.
        galleryDialogBinding.largeCarousel.scrollToPosition(position)
        dotsAdapter.setSelectedPosition(position)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * Animates the close button and the dots representing the position, alpha to 1/0
     */
    private fun toggleControls() {
        // True when the controls are currently shown, so this call fades them out; false fades
        // them back in.
        val toggle = galleryDialogBinding.closeBtn.visibility == View.VISIBLE

        if (imagesList.size > 1) {
            galleryDialogBinding.dotsContainer.animate().alpha(if (toggle) 0f else 1f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // An alpha under 0.1 counts as fully faded, so the container is set to
                        // GONE and stops taking touches.
                        if (galleryDialogBinding.dotsContainer.alpha < 0.1) {
                            galleryDialogBinding.dotsContainer.visibility = View.GONE
                        }
                    }

                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        // Made visible before the fade-in starts, otherwise the animation would
                        // run on a GONE view and show nothing.
                        if (!toggle) galleryDialogBinding.dotsContainer.visibility = View.VISIBLE
                    }
                })
        }

        // setListener replaces any listener left from an earlier tap, so only the latest toggle
        // decides the final visibility.
        galleryDialogBinding.closeBtn.animate().alpha(if (toggle) 0f else 1f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)

                    if (galleryDialogBinding.closeBtn.alpha < 0.1) {
                        galleryDialogBinding.closeBtn.visibility = View.GONE
                    }
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    if (!toggle) galleryDialogBinding.closeBtn.visibility = View.VISIBLE
                }
            })
    }
}
