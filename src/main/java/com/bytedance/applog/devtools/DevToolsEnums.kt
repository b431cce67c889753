/*
 * Enums shared by the panel's event list, request list and their filters.
 */
package com.bytedance.applog.devtools

/**
 * Tests filter by UploadStatus ordinal, so the order of these entries matters.
 */
enum class UploadStatus { NOT_UPLOADED, UPLOADED, UPLOAD_FAILED }

enum class SortOrder { ASC, DESC }

enum class SearchMode { ALL, EVENT }

/** ALL, then the kinds of request that a NetworkInfo has. */
enum class FilterType { ALL, APP_LOG, REGISTER, SETTINGS, OTHER }

enum class RequestState { REQUESTING, COMPLETED }
