/*
 * Carries the settings for one image-editing session: the original and output image paths,
 * caller-supplied fields such as source, biztype, ext and result code, and one optional config
 * object per editing feature. Callers chain Builder setters and enable calls, then call build(),
 * which fills in a default output path and gathers every non-null feature config into the
 * builder's set. The resulting object keeps the builder itself and reads every value from it.
 * isLegalConfig() is the gate before editing starts: it checks the feature set, the clip rule and
 * that the original file exists, logging a reason under "img_edit_open_fail" whenever it rejects.
 */
package ctrip.business.pic.edit;

import ctrip.business.pic.edit.config.CTImageEditBaseConfig;
import ctrip.business.pic.edit.config.CTImageEditCutConfig;
import ctrip.business.pic.edit.config.CTImageEditDoodleConfig;
import ctrip.business.pic.edit.config.CTImageEditFilterConfig;
import ctrip.business.pic.edit.config.CTImageEditLBSConfig;
import ctrip.business.pic.edit.config.CTImageEditMosaicConfig;
import ctrip.business.pic.edit.config.CTImageEditRotateConfig;
import ctrip.business.pic.edit.config.CTImageEditTextConfig;
import ctrip.business.pic.edit.data.CTImageEditImageModel;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Description: 图片编辑配置类
 */
public class CTImageEditConfig {

	/**
	 * Builder对象
	 */
	private final Builder mBuilder;

	private CTImageEditConfig(Builder builder) {
		// The builder is kept by reference, not copied, so every getter reads the builder's
		// current fields, and later builder calls show through in this config.
		this.mBuilder = builder;
	}

	/**
	 * 返回原始图片路径
	 *
	 * @return String
	 */
	String getOrgImagePath() {
		return mBuilder.mOrgImagePath;
	}

	/**
	 * 返回生成图片路径
	 *
	 * @return String
	 */
	String getEditImagePath() {
		return mBuilder.mEditImagePath;
	}

	/**
	 * 返回业务标识
	 *
	 * @return String
	 */
	String getBiztype() {
		return mBuilder.mBiztype;
	}

	/**
	 * 返回来源
	 *
	 * @return String
	 */
	String getSource() {
		return mBuilder.mSource;
	}

	/**
	 * 整个图片编辑扩展字段
	 *
	 * @return
	 */
	String getExt() {
		return mBuilder.mExt;
	}

	/**
	 * 返回结果码
	 *
	 * @return
	 */
	int getResultCode() {
		// Stays -1 unless setResultCode was called.
		return mBuilder.mResultCode;
	}

	/**
	 * 是否取自相机
	 *
	 * @return
	 */
	boolean rawImageFromCamera() {
		// Defaults to false when setRawImageFromCamera was never called.
		return mBuilder.mRawImgFromCamera;
	}

	/**
	 * 返回滤镜功能配置
	 *
	 * @return CTImageEditFilterConfig 滤镜功能配置
	 */
	CTImageEditFilterConfig getFilterConfig() {
		return mBuilder.mImageEditFilterConfig;
	}

	/**
	 * 返回文字功能配置
	 *
	 * @return CTImageEditTextConfig 文字功能配置
	 */
	CTImageEditTextConfig getTextConfig() {
		return mBuilder.mImageEditTextConfig;
	}

	/**
	 * 返回旋转功能配置
	 *
	 * @return CTImageEditRotateConfig 旋转功能配置
	 */
	CTImageEditRotateConfig getRotateConfig() {
		return mBuilder.mImageEditRotateConfig;
	}

	/**
	 * 返回LBS功能配置
	 *
	 * @return CTImageEditLBSConfig LBS功能配置
	 */
	CTImageEditLBSConfig getLBSConfig() {
		return mBuilder.mImageEditLBSConfig;
	}

	/**
	 * 返回马赛克功能配置
	 *
	 * @return CTImageEditMosaicConfig 马赛克功能配置
	 */
	CTImageEditMosaicConfig getMosaicConfig() {
		return mBuilder.mImageEditMosaicConfig;
	}

	/**
	 * 返回涂鸦功能配置
	 *
	 * @return CTImageEditDoodleConfig 涂鸦功能配置
	 */
	CTImageEditDoodleConfig getDoodleConfig() {
		return mBuilder.mImageEditDoodleConfig;
	}

	/**
	 * 返回剪切功能配置
	 *
	 * @return CTImageEditCutConfig 剪切功能配置
	 */
	CTImageEditCutConfig getClipConfig() {
		return mBuilder.mImageEditClipConfig;
	}

	/**
	 * 返回所有图片编辑配置
	 *
	 * @return Set 图片编辑配置集合
	 */
	Set<CTImageEditBaseConfig> getConfigSet() {
		// Returns the builder's own set, so changes made through it also change this config and
		// any other config built from the same builder.
		return mBuilder.mImageEditBaseConfigSet;
	}

	/**
	 * 检查合法性
	 *
	 * @return boolean 是否合法
	 */
	public boolean isLegalConfig() {
		//如果编辑功能集合小于1
		int size = mBuilder.mImageEditBaseConfigSet.size();
		// The set is filled only by build(), so it is empty when no enable call was made before
		// build.
		if (size == 0) {
			Map map = new HashMap();
			map.put("reason", "config empty");
			UBTLogUtil.logDevTrace("img_edit_open_fail", map);
			return false;
		}
		//只配置了一个功能，且不是截图功能
		if (size == 1 && getClipConfig() == null) {
			Map map = new HashMap();
			map.put("reason", "one config not clip");
			UBTLogUtil.logDevTrace("img_edit_open_fail", map);
			return false;
		}
		String orgImagePath = getOrgImagePath();
		// The null test must come first because constructing a File from a null path throws
		// NullPointerException.
		if (orgImagePath == null || !new File(orgImagePath).exists()) {
			Map map = new HashMap();
			map.put("reason", "org file is not exists");
			UBTLogUtil.logDevTrace("img_edit_open_fail", map);
			return false;
		}
		return true;
	}

	/**
	 * 配置Builder
	 */
	public static class Builder {

		/**
		 * 操作前图片路径
		 */
		private String mOrgImagePath;

		/**
		 * 操作后图片路径
		 */
		private String mEditImagePath;

		/**
		 * 扩展字段
		 */
		private String mExt;

		/**
		 * 业务标识
		 */
		private String mBiztype;

		/**
		 * 来源
		 */
		private String mSource;

		/**
		 * Activity回调resultCode
		 */
		private int mResultCode = -1;

		/**
		 * 是否原始图片取自相机
		 */
		private boolean mRawImgFromCamera = false;

		/**
		 * 图片编辑功能集合
		 */
		private Set<CTImageEditBaseConfig> mImageEditBaseConfigSet;

		/**
		 * 滤镜功能配置
		 */
		private CTImageEditFilterConfig mImageEditFilterConfig;

		/**
		 * 涂鸦功能配置
		 */
		private CTImageEditDoodleConfig mImageEditDoodleConfig;

		/**
		 * 文字功能配置
		 */
		private CTImageEditTextConfig mImageEditTextConfig;

		/**
		 * 旋转功能配置
		 */
		private CTImageEditRotateConfig mImageEditRotateConfig;

		/**
		 * LBS功能配置
		 */
		private CTImageEditLBSConfig mImageEditLBSConfig;

		/**
		 * 马赛克功能配置
		 */
		private CTImageEditMosaicConfig mImageEditMosaicConfig;

		/**
		 * 剪切功能配置
		 */
		private CTImageEditCutConfig mImageEditClipConfig;


		public Builder() {
			// The set starts empty; feature configs are added only in build(), never by the enable
			// methods themselves.
			mImageEditBaseConfigSet = new HashSet<CTImageEditBaseConfig>();
		}

		/**
		 * 启用滤镜功能
		 *
		 * @param ctImageEditFilterConfig 滤镜功能配置
		 * @return Builder 链式配置对象
		 */
		public Builder enableFilter(CTImageEditFilterConfig ctImageEditFilterConfig) {
			// Passing null clears any filter set earlier, so build() leaves filter out of the set.
			mImageEditFilterConfig = ctImageEditFilterConfig;
			return this;
		}

		/**
		 * 启用滤镜功能
		 *
		 * @return Builder 链式配置对象
		 */
		public Builder enableFilter() {
			// Replaces any earlier filter config with a new default one.
			mImageEditFilterConfig = new CTImageEditFilterConfig();
			return this;
		}

		/**
		 * 启用马赛克
		 *
		 * @return Builder 链式配置对象
		 */
		public Builder enableMosaic() {
			mImageEditMosaicConfig = new CTImageEditMosaicConfig();
			return this;
		}

		/**
		 * 启用涂鸦
		 *
		 * @return Builder 链式配置对象
		 */
		public Builder enableDoodle() {
			mImageEditDoodleConfig = new CTImageEditDoodleConfig();
			return this;
		}

		/**
		 * 启用截图
		 *
		 * @return Builder 链式配置对象
		 */
		public Builder enableClip() {
			mImageEditClipConfig = new CTImageEditCutConfig();
			return this;
		}

		/**
		 * 启用截图
		 *
		 * @return Builder 链式配置对象
		 */
		public Builder enableClip(CTImageEditCutConfig clipConfig) {
			// As with enableFilter, a null argument turns clip off, which can make a
			// single-feature setup fail isLegalConfig.
			mImageEditClipConfig = clipConfig;
			return this;
		}

		/**
		 * 启用LBS
		 *
		 * @return Builder 链式配置对象
		 */
		public Builder enableLBS(CTImageEditLBSConfig ctImageEditLBSConfig) {
			// LBS has no no-argument variant, so the caller must supply the config object.
			mImageEditLBSConfig = ctImageEditLBSConfig;
			return this;
		}

		/**
		 * 启用旋转
		 *
		 * @return Builder 链式配置对象
		 */
		public Builder enableRotate() {
			mImageEditRotateConfig = new CTImageEditRotateConfig();
			return this;
		}

		/**
		 * 启用文字
		 *
		 * @return Builder 链式配置对象
		 */
		public Builder enableText() {
			mImageEditTextConfig = new CTImageEditTextConfig();
			return this;
		}

		/**
		 * 设置图片路径
		 *
		 * @param editImageModelList 图片列表
		 * @return Builder 链式配置对象
		 */
		public Builder setImages(List<CTImageEditImageModel> editImageModelList) {
			// Only the first model is used; for a list of three models the paths come from index 0
			// and the other two are ignored. A null or empty list leaves any paths set earlier
			// unchanged.
			if (editImageModelList != null && editImageModelList.size() > 0) {
				mOrgImagePath = editImageModelList.get(0).getOrgImagePath();
				mEditImagePath = editImageModelList.get(0).getEditImagePath();
			}
			return this;
		}

		/**
		 * 设置扩展字段
		 *
		 * @param extStr 扩展字段
		 * @return Builder 链式配置对象
		 */
		public Builder setExt(String extStr) {
			mExt = extStr;
			return this;
		}

		/**
		 * 设置来源
		 *
		 * @param source 来源
		 * @return Builder 链式配置对象
		 */
		public Builder setSource(String source) {
			mSource = source;
			return this;
		}

		/**
		 * 设置业务标示
		 *
		 * @param biztype 业务标示
		 * @return Builder 链式配置对象
		 */
		public Builder setBiztype(String biztype) {
			mBiztype = biztype;
			return this;
		}

		/**
		 * 设置finish结果码
		 *
		 * @param resultCode Activity结果码
		 * @return Builder 链式配置对象
		 */
		public Builder setResultCode(int resultCode) {
			mResultCode = resultCode;
			return this;
		}

		/**
		 * 设置原始图片是否取自相机
		 *
		 * @param rawImgFromCamera 原始图片是否取自相机
		 * @return Builder 链式配置对象
		 */
		public Builder setRawImageFromCamera(boolean rawImgFromCamera) {
			mRawImgFromCamera = rawImgFromCamera;
			return this;
		}

		public CTImageEditConfig build() {
			// The output path is derived from the original path only when no output path was given
			// and an original path exists; an explicit output path is never overwritten.
			if (StringUtil.isEmpty(mEditImagePath) && StringUtil.isNotEmpty(mOrgImagePath)) {
				mEditImagePath = CTImageEditUtils.getEditImageFileName(mOrgImagePath);
			}
			// Each enabled feature is added once per build call. Disabled features stay null and
			// are skipped, so the set's size is the number of enabled features that isLegalConfig
			// checks.
			if (mImageEditClipConfig != null) {
				mImageEditBaseConfigSet.add(mImageEditClipConfig);
			}
			if (mImageEditDoodleConfig != null) {
				mImageEditBaseConfigSet.add(mImageEditDoodleConfig);
			}
			if (mImageEditFilterConfig != null) {
				mImageEditBaseConfigSet.add(mImageEditFilterConfig);
			}
			if (mImageEditMosaicConfig != null) {
				mImageEditBaseConfigSet.add(mImageEditMosaicConfig);
			}
			if (mImageEditLBSConfig != null) {
				mImageEditBaseConfigSet.add(mImageEditLBSConfig);
			}
			if (mImageEditRotateConfig != null) {
				mImageEditBaseConfigSet.add(mImageEditRotateConfig);
			}
			if (mImageEditTextConfig != null) {
				mImageEditBaseConfigSet.add(mImageEditTextConfig);
			}
			// The new config wraps this builder rather than a snapshot of it, so reusing the
			// builder after build also affects configs already returned.
			return new CTImageEditConfig(this);
		}
	}
}
