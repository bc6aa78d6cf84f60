package com.lordero.storymaker;

import unnamed.BaseProvider;

/**
 * Declares no members; all behaviour comes from BaseProvider.
 */
public class ImageProvider extends BaseProvider {
}
