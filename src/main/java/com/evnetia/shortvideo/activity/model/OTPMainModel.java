package com.evnetia.shortvideo.activity.model;

import com.evnetia.shortvideo.home.network.CommanResponseModel;

/**
 * The server's plain answer: status and msg.
 */
public class OTPMainModel extends CommanResponseModel {
}
