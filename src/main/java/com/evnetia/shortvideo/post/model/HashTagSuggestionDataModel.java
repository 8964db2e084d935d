package com.evnetia.shortvideo.post.model;

import com.evnetia.shortvideo.showcase.model.SearchHashtagModel;

/**
 * A suggested hashtag: the same record (hashtag_id, hashtag, thumb, gif, total_feed) as a hashtag search result.
 */
public class HashTagSuggestionDataModel extends SearchHashtagModel {
}
