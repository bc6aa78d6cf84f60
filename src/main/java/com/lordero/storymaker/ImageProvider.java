package com.lordero.storymaker;

import androidx.core.content.FileProvider;

/**
 * Declares no members; all behaviour comes from FileProvider.
 */
public class ImageProvider extends FileProvider {
}
