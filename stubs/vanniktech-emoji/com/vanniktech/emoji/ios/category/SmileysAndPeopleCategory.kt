/* Stand-in for Vanniktech Emoji iOS's "smileys and people" category: holds no emoji images. */
package com.vanniktech.emoji.ios.category

import com.vanniktech.emoji.emoji.EmojiCategory

class SmileysAndPeopleCategory : EmojiCategory
