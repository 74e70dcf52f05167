/*
 * Three fixed constants whose ordinals follow declaration order: Schedule 0, Link 1, Comment 2.
 */
package com.landenor.smingpicmaker.dukcheduler.data

enum class PushType {
    Schedule,
    Link,
    Comment
}
