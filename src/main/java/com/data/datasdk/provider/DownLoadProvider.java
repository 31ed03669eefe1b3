/*
 * Subclasses FileProvider without changes, giving the SDK its own provider class.
 */
package com.data.datasdk.provider;

import android.support.v4.content.FileProvider;

public class DownLoadProvider extends FileProvider {
}
