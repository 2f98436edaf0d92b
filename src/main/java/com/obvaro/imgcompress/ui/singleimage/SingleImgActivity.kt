/*
 * Displays one image full screen, taking its path from the launching intent under the PATH key and
 * loading it with Glide. A null or empty path only shows a toast and leaves the screen open and
 * blank; otherwise tapping the image closes the activity.
 */
package com.obvaro.imgcompress.ui.singleimage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import com.solraren.component.activity.BasicActivity
import com.obvaro.imgcompress.databinding.ActivitySingleImgBinding
import com.bumptech.glide.Glide

// 用于展示单张图片页面
class SingleImgActivity:BasicActivity() {

    companion object{
        /**
         * Intent extra key under which callers must put the image path.
         */
        const val PATH="single_img_path"
    }
    private val binding: ActivitySingleImgBinding by lazy {
        ActivitySingleImgBinding.inflate(LayoutInflater.from(this))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(binding.root)

        var path=intent.getStringExtra(PATH)
        if (path.isNullOrEmpty()){
            Toast.makeText(this, "未获取到图片信息", Toast.LENGTH_SHORT).show()
        }else{
            Glide.with(this).load(path).into(binding.imageView)
            binding.imageView.onImageClickListener = { finish() }
        }
    }
}
