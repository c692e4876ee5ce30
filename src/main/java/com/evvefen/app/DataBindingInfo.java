/*
 * Empty class that carries the BindingBuildInfo annotation for data binding.
 */
package com.evvefen.app;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {

}
