/*
 * Selects the list kind; InformListService sends NEWS as "inform" and NOTICE as "notice".
 */
package com.talvoria.app.shared.service

enum class InformType { NEWS, NOTICE }
