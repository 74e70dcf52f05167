// Injected by YouTubeWebViewActivity into https://m.youtube.com on every history change.
// Defines the page functions the activity calls (initValues, forcePlay, autoLoopPlay, likeClick,
// getTitle, isLoggedIn) and reports playback through the Java bridges "callbackHandler" and "log".
// Evaluates to true once the page has a video element, false otherwise (the activity retries).
(function () {
    var CAPTURE_START_SEC = 5;     // start shot this far into a video
    var CAPTURE_END_REMAIN_SEC = 2; // end shot this long before a video ends

    function smpLog(msg) {
        try { window.log.write(String(msg)); } catch (e) {}
    }

    function newState() {
        return { src: null, stopped: true, captureStarted: false, captureEnded: false, likeAsked: false };
    }

    function findVideo() {
        return document.querySelector('video');
    }

    function isAd() {
        return document.querySelector('.ad-showing, .ad-interrupting') !== null;
    }

    window.initValues = function () {
        window.__smpState = newState();
        return true;
    };

    window.isLoggedIn = function () {
        try {
            if (window.ytcfg && typeof window.ytcfg.get === 'function') {
                var loggedIn = window.ytcfg.get('LOGGED_IN');
                if (loggedIn !== undefined) return loggedIn === true;
            }
        } catch (e) {}
        return null;
    };

    window.getTitle = function () {
        return document.title.replace(/\s*-\s*YouTube\s*$/, '');
    };

    window.forcePlay = function () {
        var v = findVideo();
        if (!v) return false;
        v.play();
        return true;
    };

    window.autoLoopPlay = function () {
        var v = findVideo();
        if (!v) return false;
        v.currentTime = 0;
        v.play();
        return true;
    };

    window.likeClick = function () {
        var b = document.querySelector('like-button-view-model button, ytm-like-button-renderer button, button[aria-label*="like" i]');
        if (!b) return false;
        if (b.getAttribute('aria-pressed') !== 'true') b.click();
        return true;
    };

    var video = findVideo();
    if (!video) return false;
    if (!window.__smpState) window.initValues();
    if (video.__smpBound) return true;
    video.__smpBound = true;

    video.addEventListener('playing', function () {
        var s = window.__smpState;
        if (!s.stopped && s.src === video.currentSrc) return;
        window.__smpState = s = newState();
        s.src = video.currentSrc;
        s.stopped = false;
        callbackHandler.onPlayStart(window.isLoggedIn() === true, isAd());
    });

    video.addEventListener('pause', function () {
        if (video.ended) return;
        window.__smpState.stopped = true;
        callbackHandler.onPlayStop(true);
    });

    video.addEventListener('ended', function () {
        var s = window.__smpState;
        if (s.captureStarted && !s.captureEnded) {
            s.captureEnded = true;
            callbackHandler.onCaptureEnd(window.getTitle());
        }
        s.stopped = true;
        callbackHandler.onPlayStop(false);
    });

    video.addEventListener('timeupdate', function () {
        var s = window.__smpState;
        var cur = video.currentTime, dur = video.duration;
        callbackHandler.onPlayProgress(cur, dur);
        if (s.stopped || isAd()) return;

        if (!s.captureStarted && cur >= CAPTURE_START_SEC) {
            s.captureStarted = true;
            smpLog('capture start: ' + window.getTitle());
            callbackHandler.onCaptureStart(window.getTitle());
        }
        if (s.captureStarted && !s.likeAsked) {
            s.likeAsked = true;
            callbackHandler.onWillAutoLike();
        }
        if (s.captureStarted && !s.captureEnded && !isNaN(dur) && dur - cur <= CAPTURE_END_REMAIN_SEC) {
            s.captureEnded = true;
            smpLog('capture end: ' + window.getTitle());
            callbackHandler.onCaptureEnd(window.getTitle());
        }
    });
    return true;
})();
