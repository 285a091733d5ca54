/* Stand-in for Vanniktech Emoji 0.x: an emoji category (com.vanniktech.emoji.emoji). */
package com.vanniktech.emoji.emoji

interface EmojiCategory
