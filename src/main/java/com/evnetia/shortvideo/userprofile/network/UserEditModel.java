package com.evnetia.shortvideo.userprofile.network;

import com.evnetia.shortvideo.home.network.CommanResponseModel;

/**
 * The server's plain answer: status and msg.
 */
public class UserEditModel extends CommanResponseModel {
}
