// Appended after pay.js by GooglePayWebViewClient. Routes the page's PaymentsClient calls through
// the app's GooglePayHelper bridge (GooglePayWebViewHelper.proxyRequest), polling until the app
// has stored a reply. A reply carrying a statusCode is an error and rejects the promise.
(function () {
  if (typeof window.GooglePayHelper === 'undefined' || !window.google || !google.payments || !google.payments.api) {
    return;
  }
  function proxy(name, request) {
    return new Promise(function (resolve, reject) {
      var message = JSON.stringify(request);
      (function poll() {
        var reply = window.GooglePayHelper.proxyRequest(name, message);
        if (reply === null || reply === undefined) {
          setTimeout(poll, 200);
          return;
        }
        var parsed;
        try { parsed = JSON.parse(reply); } catch (e) { parsed = reply; }
        if (parsed && parsed.statusCode) { reject(parsed); } else { resolve(parsed); }
      })();
    });
  }
  var Client = google.payments.api.PaymentsClient;
  Client.prototype.isReadyToPay = function (request) { return proxy('isReadyToPay', request); };
  Client.prototype.loadPaymentData = function (request) { return proxy('loadPaymentData', request); };
})();
