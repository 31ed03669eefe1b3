/*
 * Declares an empty download utility class with no members.
 */
package com.data.datasdk.util.download;

public class DownloadUtil {

}
