/*
 * Maps the results of splash-screen requests onto SplashScreenView updates. The mode chosen at
 * construction decides how the single argument is cast and which view methods run. Every mode
 * returns Unit.INSTANCE so the class fits Kotlin's Function1.
 */
package app.callbacks7;

import com.app.foodmandu.model.login.LoginResponseDto;
import com.app.foodmandu.model.response.userinfo.UserInfoResponse;
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SplashScreenCallback implements Function1 {
  public final int mode;
  public final SplashScreenView view;

  public SplashScreenCallback(SplashScreenView view, int mode){
    this.mode = mode;
    this.view = view;
  }


  @Override public final Object invoke(Object value) {
    switch (mode) {
      case 0: {
        // Any error delivered in this mode sends the user to login; the throwable itself is never
        // read.
        Throwable it = (Throwable) value;
        this.view.navigateToLogin();
        break;
      }
    case 1:
        LoginResponseDto loginResponseDto = (LoginResponseDto) value;
        this.view.onLoginSuccess(loginResponseDto);
        loginResponseDto.toString();
        break;

      case 2: {
        Throwable throwable = (Throwable) value;
        SplashScreenView splashView = this.view;
        splashView.hideProgress();
        // Progress is hidden before the failure is shown; getLocalizedMessage may return null, and
        // that is passed to showFailure as is.
        splashView.showFailure(throwable.getLocalizedMessage());
        break;
      }
      case 3: {
        UserInfoResponse userInfoResponse = (UserInfoResponse) value;
        view.onUserInfoLoaded(userInfoResponse);
        break;
      }
      default: {
        Throwable t = (Throwable) value;
        this.view.hideProgress();
          t.printStackTrace();
        break;
      }
    }
    return Unit.INSTANCE;
  }
}
